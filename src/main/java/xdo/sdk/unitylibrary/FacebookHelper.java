/*
 * Links a Unity player to the Facebook SDK for sharing, deferred app links and two pools of ads,
 * reward videos and interstitials, three of each. Initialize builds the CallbackManager and
 * ShareDialog, creates one ad wrapper per placement id and starts the app-link fetch. Unity then
 * calls loadAd, polls the isLoaded methods, calls a show method and later polls sendReward for the
 * outcome. Success is reported to Unity by UnitySendMessage to "Canvas". The host Activity must
 * forward onActivityResult for share callbacks to arrive.
 */
package xdo.sdk.unitylibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class FacebookHelper extends SDKHelper {
    final String TAG = "FacebookHelper";

    public static FacebookHelper m_instance = null;

    /**
     * One wrapper per id is built in init, and list order sets which placement the show methods
     * and sendReward try first.
     */
    private final String[] kADID_VIDEOS = {
            "YOUR_FB_VIDEO_PLACEMENT_ID_1",
            "YOUR_FB_VIDEO_PLACEMENT_ID_2",
            "YOUR_FB_VIDEO_PLACEMENT_ID_3"
    };

    private final String[] kADID_INTERTITIALS = {
            "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1",
            "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2",
            "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_3"
    };

    private final String kADID_FREE = "YOUR_FB_FREE_PLACEMENT_ID";

    private final String kADID_RELIFE = "YOUR_FB_RELIFE_PLACEMENT_ID";

    private final String kADID_INTERTITIAL = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    private List<FacebookRewardVideoAd> mRewardVideos = new ArrayList<>();

    private List<FacebookInterstitialAd> mIntertitialAds = new ArrayList<>();

    private CallbackManager m_callbackManager = null;
    private ShareDialog m_shareDialog = null;

    /**
     * Both stay 1 until the app-link callback changes them, and the getters return these values.
     */
    private int m_linkStatus = 1;
    private int m_linkGameID = 1;

    public FacebookHelper() {
    }

    public static FacebookHelper getInstance() {
        if (m_instance == null) {
            m_instance = new FacebookHelper();
        }
        return m_instance;
    }

    public static void Initialize(Activity activity, UnityPlayer player) {
        if (m_instance == null) {
            m_instance = new FacebookHelper();
        }
        m_instance.init(activity, player);
    }

    /**
     * The ad lists are appended to, so a second init adds a second set of wrappers.
     */
    protected void init(Activity activity, UnityPlayer player) {
        super.init(activity, player);
        m_callbackManager = CallbackManager.Factory.create();
        m_shareDialog = new ShareDialog(activity);
        m_shareDialog.registerCallback(m_callbackManager, shareCallback);
        for (String id : kADID_VIDEOS) {
            mRewardVideos.add(new FacebookRewardVideoAd(activity, id));
        }
        for (String id : kADID_INTERTITIALS) {
            mIntertitialAds.add(new FacebookInterstitialAd(activity, id));
        }
        fetchApplink();
    }


    /**
     * Field initializers run at construction, so this exists before init registers it. Only
     * success reaches Unity; cancel and error send nothing.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            m_instance.mPlayer.UnitySendMessage("Canvas", "OnShareSuccess", "facebook");
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    };


    public void fetchApplink() {
        // Runs asynchronously, so getLinkGameID can return the default 1 until the callback
        // finishes.
        AppLinkData.fetchDeferredAppLinkData(m_activity,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null) {
                            m_linkStatus = 1;
                            String targetUri = appLinkData.getTargetUri().toString();
                            if (targetUri.isEmpty()) {
                                return;
                            }
                            String flag = "puzzlegoapplink://gameid=";
                            if (!targetUri.startsWith(flag)) {
                                return;
                            }
                            // The game id is the single digit after the last '='.
                            int flagIndex = targetUri.lastIndexOf('=');
                            if (flagIndex != -1) {
                                try {
                                    m_linkGameID = Integer.parseInt(targetUri.substring(flagIndex + 1, flagIndex + 2));
                                } catch (Exception e) {
                                    Log.e(TAG, e.toString());
                                }
                            }
                            Log.d(TAG, targetUri);
                        } else {
                            m_linkStatus = 1;
                        }
                    }
                }
        );
    }

    public int getLinkStatus() {
        return m_linkStatus;
    }

    public int getLinkGameID() {
        return m_linkGameID;
    }

    public int loadAd() {
        for (FacebookRewardVideoAd ad : mRewardVideos) {
            ad.load();
        }
        for (FacebookInterstitialAd ad : mIntertitialAds) {
            ad.load();
        }
        return 0;
    }

    /**
     * Tries placements in list order and stops at the first whose show returns 1; returns 0 if
     * none does.
     */
    public int showRewardAd() {
        for (FacebookRewardVideoAd ad : mRewardVideos) {
            if (ad.show() == 1) {
                return 1;
            }
        }
        return 0;
    }


    /**
     * Same first-success order as showRewardAd, over the interstitial wrappers.
     */
    public int showIntertitialAd() {
        for (FacebookInterstitialAd ad : mIntertitialAds) {
            if (ad.show() == 1) {
                return 1;
            }
        }
        return 0;
    }

    public boolean isVideoLoaded() {
        for (FacebookRewardVideoAd ad : mRewardVideos) {
            if (ad.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    public boolean isIntertitialLoaded() {
        for (FacebookInterstitialAd ad : mIntertitialAds) {
            if (ad.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports and clears at most one outcome per call: 1 or 2 from a reward video, else 3 for a
     * displayed interstitial, else 0. Each visited flag is reset to 0. Example: reward flags {0,
     * 2, 1} return 2 now and 1 on the next call.
     */
    public int sendReward() {
        int res = 0;
        for (FacebookRewardVideoAd ad : mRewardVideos) {
            switch (ad.isSendReward) {
                case 1:
                    res = 1;
                    break;
                case 2:
                    res = 2;
                    break;
            }
            ad.isSendReward = 0;
            if (res == 2 || res == 1) {
                return res;
            }
        }
        for (FacebookInterstitialAd ad : mIntertitialAds) {
            switch (ad.isDisplayed) {
                case 1:
                    res = 3;
                    break;
                case 2:
                    res = 3;
                    break;
            }
            ad.isDisplayed = 0;
            if (res == 3) {
                return res;
            }
        }
        return res;
    }


    public void destroy() {
        for (FacebookRewardVideoAd ad : mRewardVideos) {
            ad.destroy();
        }
        for (FacebookInterstitialAd ad : mIntertitialAds) {
            ad.destroy();
        }
    }

    /**
     * m_callbackManager is created in init, so init must run before this is called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        m_callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uses the system chooser rather than ShareDialog, and tells Unity "OnShareSuccess" as soon as
     * the chooser starts, with the same arguments as shareCallback.onSuccess.
     */
    public int share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "益智超神");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "益智一下，脑袋就不会锈逗啦，点击链接快去下载吧！https://www.taptap.com/app/176136");
        shareIntent = Intent.createChooser(shareIntent, "分享到：");
        m_activity.startActivity(shareIntent);
        mPlayer.UnitySendMessage("Canvas", "OnShareSuccess", "facebook");
        return 1;
    }
}
