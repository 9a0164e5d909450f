// Stand-in for Audience Network's AdListener (an ad service, not rebuilt).
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);
}
