/*
 * Keeps one shared interstitial ad for a Unity player through the Google Mobile Ads SDK.
 * Initialize creates the instance and runs base setup, and the SDK start-up, ad creation and first
 * load then run on the UI thread. showInsertAds waits on a background thread and returns to the UI
 * thread for every ad call, with mWaiting and mTries shared between those threads.
 */
package xdo.sdk.unitylibrary;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.player.UnityPlayer;
import com.xdo.crazynumber.R;

public class AdmobHelper extends SDKHelper {

    private  final int WAIT_MS = 200;
    private  final int MAX_TRIES = 25;

    private volatile boolean mWaiting = false;
    /**
     * Counts consecutive checks that found no loaded ad; only the UI-thread task reads or changes
     * it.
     */
    private int mTries = 0;

    private InterstitialAd mInterstitialAd;

    public static AdmobHelper m_instance = null;
    /**
     * showInsertAds acts on m_instance, not on its receiver, so Initialize must have run first.
     */
    public static AdmobHelper getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new AdmobHelper();
        }
        return m_instance;
    }

    public static void Initialize(Activity activity, UnityPlayer player)
    {
        AdmobHelper admobHelper = AdmobHelper.getInstance();
        admobHelper.init(activity, player);
        Log.d("SDK:", "Init ADMOB OK");
    }

    protected void init(Activity activity, UnityPlayer player)
    {
        super.init(activity, player);
        initInterstitialAd();
    }

    private void initInterstitialAd()
    {
        m_activity.runOnUiThread(()->{
            MobileAds.initialize(m_activity,m_activity.getString(R.string.admob_app_id));
            mInterstitialAd = new InterstitialAd(m_activity);
            mInterstitialAd.setAdUnitId(m_activity.getString(R.string.admob_test_unit_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        });

    }

    /**
     * Returns 0 at once. The ad is shown later on the UI thread, and each retry waits WAIT_MS (200
     * ms) again before checking isLoaded, up to MAX_TRIES checks. A call made while an earlier one
     * still waits for the ad adds nothing.
     */
    public synchronized int showInsertAds() {

        // Whether init runs now or is queued, it comes before the delayed check, which is posted
        // only after the sleep.
        if (m_instance.mInterstitialAd==null)
        {
            m_instance.initInterstitialAd();
        }
        if (m_instance.mWaiting) {
            return 0;
        }
        m_instance.mWaiting = true;
        // Wait briefly, then show the ad if loaded; otherwise reload and retry.
        new Thread(()->{
            try {
                Thread.sleep(WAIT_MS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            m_instance.m_activity.runOnUiThread(()->{
                // Cleared before the check so that the retry call below is not stopped by the
                // mWaiting guard.
                m_instance.mWaiting = false;
                if (m_instance.mInterstitialAd.isLoaded()) {
                    m_instance.mTries = 0;
                    m_instance.mInterstitialAd.show();
                } else if (++m_instance.mTries < MAX_TRIES) {
                    m_instance.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    showInsertAds();
                } else {
                    m_instance.mTries = 0;
                }

            });
        }).start();
        return 0;
    }
}
