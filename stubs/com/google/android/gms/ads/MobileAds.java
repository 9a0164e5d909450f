// Stand-in for AdMob's MobileAds (an ad service, not rebuilt): logs the app id it is set up with.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "initialize " + applicationCode);
    }
}
