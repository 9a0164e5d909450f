// Stand-in for Audience Network's RewardedVideoAdListener (an ad service, not rebuilt).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
