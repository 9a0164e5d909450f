package xdo.sdk.unitylibrary;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * One Audience Network rewarded video. isSendReward becomes 1 when the video completes and 2 when
 * it closes before completing; FacebookHelper.sendReward reads and clears it.
 */
public class FacebookRewardVideoAd implements RewardedVideoAdListener {
    final String TAG = "FacebookRewardVideoAd";

    public int isSendReward = 0;

    private boolean mCompleted = false;

    private RewardedVideoAd mRewardedVideoAd;

    public FacebookRewardVideoAd(Activity activity, String placementId) {
        mRewardedVideoAd = new RewardedVideoAd(activity, placementId);
        mRewardedVideoAd.setAdListener(this);
    }

    public void load() {
        mRewardedVideoAd.loadAd();
    }

    public boolean isLoaded() {
        return mRewardedVideoAd.isAdLoaded();
    }

    /**
     * Returns 1 when the video was shown, 0 when it was not loaded.
     */
    public int show() {
        mCompleted = false;
        return mRewardedVideoAd.show() ? 1 : 0;
    }

    public void destroy() {
        mRewardedVideoAd.destroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "loaded");
    }

    @Override
    public void onRewardedVideoCompleted() {
        mCompleted = true;
        isSendReward = 1;
    }

    @Override
    public void onRewardedVideoClosed() {
        if (!mCompleted) {
            isSendReward = 2;
        }
    }
}
