// Stand-in for Audience Network's RewardedVideoAd (an ad service, not rebuilt): a shown video
// completes and then closes, unless userClosesEarly plays a user who closes it before the end.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends Ad {

    public static boolean userClosesEarly = false;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    void play() {
        RewardedVideoAdListener listener = (RewardedVideoAdListener) mListener;
        if (!userClosesEarly) {
            listener.onRewardedVideoCompleted();
        }
        listener.onRewardedVideoClosed();
    }
}
