package xdo.sdk.unitylibrary;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * One Audience Network interstitial. isDisplayed becomes 1 when the ad is displayed and 2 when it
 * is dismissed; FacebookHelper.sendReward reads and clears it.
 */
public class FacebookInterstitialAd implements InterstitialAdListener {
    final String TAG = "FacebookInterstitialAd";

    public int isDisplayed = 0;

    private InterstitialAd mInterstitialAd;

    public FacebookInterstitialAd(Activity activity, String placementId) {
        mInterstitialAd = new InterstitialAd(activity, placementId);
        mInterstitialAd.setAdListener(this);
    }

    public void load() {
        mInterstitialAd.loadAd();
    }

    public boolean isLoaded() {
        return mInterstitialAd.isAdLoaded();
    }

    /**
     * Returns 1 when the ad was shown, 0 when it was not loaded.
     */
    public int show() {
        return mInterstitialAd.show() ? 1 : 0;
    }

    public void destroy() {
        mInterstitialAd.destroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "loaded");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        isDisplayed = 1;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        isDisplayed = 2;
    }
}
