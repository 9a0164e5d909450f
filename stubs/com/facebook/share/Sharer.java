// Stand-in for the Facebook SDK's Sharer (a sign-in and sharing service, not rebuilt).
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
