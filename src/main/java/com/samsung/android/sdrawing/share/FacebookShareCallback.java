/*
 * Handles the outcome of the Facebook login started by FacebookShareHelper and, on success, posts
 * the saved image. It reads the image path, decode options and size limits from the helper and
 * writes the measured and scaled sizes back into it. Cancel and error only show a toast, and every
 * outcome deletes the image afterwards when the helper's deleteAfterShare flag is set.
 */
package com.samsung.android.sdrawing.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

class FacebookShareCallback implements FacebookCallback<LoginResult> {
    final FacebookShareHelper owner;

    FacebookShareCallback(FacebookShareHelper owner) {
        this.owner = owner;
    }

    public void onCancel() {
        Toast.makeText(this.owner.context, "Facebook share cancelled. ", Toast.LENGTH_LONG).show();
        if (owner.deleteAfterShare) {
            owner.deleteFile(owner.imagePath);
        }
    }

    public void onError(FacebookException error) {
        Toast.makeText(this.owner.context, "Could Not Connect to FaceBook. Facebook Native App might be missing.", Toast.LENGTH_LONG).show();
        if (owner.deleteAfterShare) {
            owner.deleteFile(owner.imagePath);
        }
    }

    public void onSuccess(LoginResult data) {
        sharePhoto(data);
    }

    public void sharePhoto(LoginResult loginResult) {
        // The token from the login result becomes the current token before the share content is
        // built.
        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
        // The file is decoded here, again for the width, and a third time for the bitmap that gets
        // scaled; the helper's options keep ARGB_8888 and turn off density scaling.
        this.owner.imageHeight = BitmapFactory.decodeFile(this.owner.imagePath, this.owner.decodeOptions).getHeight();
        this.owner.imageWidth = BitmapFactory.decodeFile(this.owner.imagePath, this.owner.decodeOptions).getWidth();
        // Fit the image into maxWidth x maxHeight while keeping its aspect ratio
        if (this.owner.imageHeight <= this.owner.maxHeight && this.owner.imageWidth <= this.owner.maxWidth) {
            this.owner.scaledWidth = (float) this.owner.imageWidth;
            this.owner.scaledHeight = (float) this.owner.imageHeight;
        } else if (this.owner.imageHeight > this.owner.imageWidth) {
            this.owner.scaledHeight = (float) this.owner.maxHeight;
            // Integer division happens before the cast: a 1440 x 2000 image with 720 limits gives
            // height 720 and width 720 * 1440 / 2000 = 518.
            this.owner.scaledWidth = (float) (this.owner.maxWidth * this.owner.imageWidth / this.owner.imageHeight);
        } else if (this.owner.imageHeight < this.owner.imageWidth) {
            this.owner.scaledWidth = (float) this.owner.maxWidth;
            // A 2000 x 1000 image gives width 720 and height 720 * 1000 / 2000 = 360; a square
            // image above the limits falls to the last branch at 720 x 720.
            this.owner.scaledHeight = (float) (this.owner.maxHeight * this.owner.imageHeight / this.owner.imageWidth);
        } else {
            this.owner.scaledWidth = (float) this.owner.maxWidth;
            this.owner.scaledHeight = (float) this.owner.maxHeight;
        }
        SharePhoto photo = new SharePhoto.Builder().setBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(this.owner.imagePath, this.owner.decodeOptions), (int) this.owner.scaledWidth, (int) this.owner.scaledHeight, true)).setCaption("drawn using Acme Canvas Android App.").build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        // When no dialog can show photo content only a toast appears, but the file is still
        // deleted below when the flag is set.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            ShareDialog.show((Activity) this.owner.context, content);
        } else {
            Toast.makeText(this.owner.context, "Facebook App needs to be installed First.", Toast.LENGTH_LONG).show();
        }
        if (owner.deleteAfterShare) {
            owner.deleteFile(owner.imagePath);
        }
    }
}
