/*
 * Uploads an image file to PENUP through a client built once in the constructor. startUpload
 * records the file and whether to delete it. It then either connects, letting
 * PenupConnectionListener call uploadImage, or uploads at once if already connected. Both
 * listeners report through the shared top-of-screen toast and call deleteFile when done.
 */
package com.samsung.android.sdrawing.share;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.samsung.android.penup.PenupApi;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;

import java.io.File;

public class PenupShareHelper {

    static final String TAG = PenupShareHelper.class.getSimpleName();
    Context context;
    private boolean deleteAfterUpload;
    /**
     * Read later by the listeners, so a second startUpload before the first finishes replaces the
     * path they will upload and delete.
     */
    String pendingPath;
    private PenupClient penupClient;
    Toast toast;

    public PenupShareHelper(Context context) {
        this.context = context;
        this.toast = SDMediaUtils.makeToast(this.context, "", Toast.LENGTH_LONG);
        // The shared toast shows at the top of the screen.
        this.toast.setGravity(Gravity.TOP, 0, 0);
        initClient();
    }

    private void initClient() {
        PenupClient.Builder clientBuilder = new PenupClient.Builder(this.context);
        clientBuilder.setClientId(this.context.getString(R.string.penup_client_id));
        clientBuilder.setConnectionCallback(new PenupConnectionListener(this));
        clientBuilder.addScope(PenupClient.Scope.READ_MY_RESOURCES);
        clientBuilder.addScope(PenupClient.Scope.READ_RESOURCES);
        clientBuilder.addScope(PenupClient.Scope.POST_RESOURCES);
        this.penupClient = clientBuilder.build();
    }

    final void uploadImage() {
        // With no pending path nothing is posted and nothing is shown.
        if (this.pendingPath != null) {
            try {
                PenupApi.postArtwork(this.penupClient, Uri.parse(this.pendingPath), new PenupResourceListener(this));
            } catch (IllegalArgumentException e) {
                this.toast.setText(this.context.getString(R.string.image_invalid_error));
                this.toast.show();
            }
        }
    }

    public void startUpload(String resourcePath, boolean enabledDelete) {
        this.pendingPath = resourcePath;
        this.deleteAfterUpload = enabledDelete;
        if (!this.penupClient.isConnected()) {
            this.penupClient.connect();
        } else {
            uploadImage();
        }
    }

    final void deleteFile(String picturePath) {
        File file = new File(picturePath);
        if (file.exists() && deleteAfterUpload) {
            file.delete();
        }
    }
}
