/*
 * Stand-in for the Facebook Android SDK's ShareDialog. It can show any content; show() keeps the
 * content, and getLastShownContent() reads it back for a run or a test.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {
    private static ShareContent lastShownContent;

    private ShareDialog() {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public static void show(Activity activity, ShareContent content) {
        lastShownContent = content;
    }

    public static ShareContent getLastShownContent() {
        return lastShownContent;
    }
}
