/*
 * Runs a Facebook share. The constructor initialises the SDK, creates a callback manager and
 * registers FacebookShareCallback with the login manager; login then stores the image path and
 * delete flag before asking for read permissions. The callback reads those fields, so login must
 * set them before the result arrives. handleActivityResult must also receive the activity's
 * results for the callback to run.
 */
package com.samsung.android.sdrawing.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.io.File;
import java.util.Arrays;

public class FacebookShareHelper {
    CallbackManager callbackManager;
    Context context;
    BitmapFactory.Options decodeOptions;
    boolean deleteAfterShare;
    /**
     * The image and scaled sizes are written by FacebookShareCallback, not here.
     */
    int imageHeight;
    String imagePath;
    int imageWidth;
    int maxHeight;
    int maxWidth;
    float scaledHeight;
    float scaledWidth;

    public FacebookShareHelper(Context context) {
        this.deleteAfterShare = false;
        this.maxWidth = 720;
        this.maxHeight = 720;
        this.context = context;
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        this.decodeOptions.inScaled = false;
        FacebookSdk.sdkInitialize(this.context);
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookShareCallback(this));
    }

    final void deleteFile(String picturePath) {
        File file = new File(picturePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Context context, String picturePath, boolean deleteFileAfterShare) {
        this.imagePath = picturePath;
        this.deleteAfterShare = deleteFileAfterShare;
        // The constructor's context is cast to Activity to start the login.
        LoginManager.getInstance().logInWithReadPermissions((Activity) this.context, Arrays.asList(new String[]{"public_profile", "email"}));
    }
}
