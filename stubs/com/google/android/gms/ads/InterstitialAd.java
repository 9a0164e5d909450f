// Stand-in for AdMob's InterstitialAd (an ad service, not rebuilt): a load completes 100 ms later
// on the main thread, and a shown ad is used up until it is loaded again.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mLoaded = true;
            Log.i("Ads", "loaded " + mAdUnitId);
        }, 100);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            Log.i("Ads", "show " + mAdUnitId);
        }
    }
}
