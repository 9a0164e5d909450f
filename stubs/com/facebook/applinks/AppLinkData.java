// Stand-in for the Facebook SDK's AppLinkData (a sign-in and sharing service, not rebuilt): plays
// the server's part, answering on another thread with the link in system property "applink", or
// with null when none is set, and logs when it has answered.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri mTargetUri;

    private AppLinkData(Uri targetUri) {
        mTargetUri = targetUri;
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        String link = System.getProperty("applink");
        new Thread(() -> {
            completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(Uri.parse(link)));
            Log.i("AppLinkData", "answered " + link);
        }).start();
    }
}
