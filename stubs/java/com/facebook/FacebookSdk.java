/*
 * Stand-in for the Facebook Android SDK (com.facebook.FacebookSdk), which is not available as a
 * plain jar. Only the members the app calls; there is no network and nothing to initialise.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // Nothing to set up in the stand-in.
    }
}
