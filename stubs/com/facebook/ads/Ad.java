// Stand-in for Audience Network's ads (an ad service, not rebuilt): the part RewardedVideoAd and
// InterstitialAd share. A load reports loaded 100 ms later on the main thread, and a shown ad is
// used up until it is loaded again.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class Ad {

    private final String mPlacementId;
    AdListener mListener;
    private boolean mLoaded;

    Ad(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mLoaded = true;
            if (mListener != null) {
                mListener.onAdLoaded(this);
            }
        }, 100);
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        Log.i("AudienceNetwork", "show " + mPlacementId);
        play();
        return true;
    }

    abstract void play();

    public void destroy() {
        mLoaded = false;
        mListener = null;
    }
}
