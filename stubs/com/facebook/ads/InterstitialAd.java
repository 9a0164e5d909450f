// Stand-in for Audience Network's InterstitialAd (an ad service, not rebuilt): a shown ad is
// displayed and then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    void play() {
        InterstitialAdListener listener = (InterstitialAdListener) mListener;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
