/*
 * Central entry point for sharing drawings. It owns a Facebook helper, a PENUP helper, a temp
 * share directory and a progress dialog that its background tasks reuse. Each export runs through
 * a task that saves or converts the image off the UI thread: PENUP uploads go through
 * SignedExportTask and SurfaceSaveTask, and Facebook posts go through SurfaceShareTask. Multi-file
 * exports go through MultiImageExportTask, which ends in shareUris and the system chooser. The
 * context given to the constructor is cast to Activity for dialogs and results.
 */
package com.samsung.android.sdrawing.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.samsung.android.sdrawing.DrawingFileUtils;
import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.storage.SDStorageManager;
import com.samsung.android.sdrawing.sdk.ui.dialog.ShareDialogFragment;
import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;

import java.io.File;
import java.util.ArrayList;

public class ShareManager {
    private static final String TAG = ShareManager.class.getSimpleName();
    /**
     * These option values are not read here; the click listeners pass the Facebook and PENUP ones
     * to SaveTask.
     */
    public static int EXPORT_OPTION_FACEBOOK = 21;
    public static int EXPORT_OPTION_PENUP = 22;
    public static int EXPORT_OPTION_SHARE_SHEET = 23;
    /**
     * Request code shareUris uses when starting the chooser for a result.
     */
    public static int REQUEST_SHARE = 31;
    Context context;
    public FacebookShareHelper facebookHelper;
    ProgressDialog progressDialog;
    public PenupShareHelper penupHelper;
    private ShareDialogFragment shareDialog;
    public SDStorageManager storageManager;
    File tempDir = null;
    Uri sharedUri;

    public ShareManager(Context context, SDStorageManager storageManager) {
        this.context = context;
        this.storageManager = storageManager;
        this.facebookHelper = new FacebookShareHelper(this.context);
        this.penupHelper = new PenupShareHelper(this.context);
        // The constructor fails with IllegalStateException when the directory neither exists nor
        // can be created, so no manager exists without a share directory.
        this.tempDir = new File(DrawingFileUtils.SHARE_DIR);
        if (!this.tempDir.exists() && !this.tempDir.mkdirs()) {
            Log.e(TAG, "Cannot create application external temp share directory");
            throw new IllegalStateException("Cannot create application external temp share directory.");
        }
    }

    public static void shareFile(Context context, String path, String fullFileName, String optMessage, String optSubject) {
        String mimeType = "application/bme";
        File file = new File(path, fullFileName);
        Uri uri = ShareFileProvider.getUriForFile(context, file);
        // The MIME type follows the text from the last dot: "art.png" gives image/png, while .bme
        // or an unlisted extension keeps application/bme; a name with no dot makes substring(-1)
        // throw.
        String ext = fullFileName.substring(fullFileName.lastIndexOf("."));
        if (ext.equals(".png")) {
            mimeType = "image/png";
        } else if (ext.equals(".jpg")) {
            mimeType = "image/jpeg";
        } else if (ext.equals(".bmp")) {
            mimeType = "image/bmp";
        }
        ArrayList<Uri> uris = new ArrayList();
        uris.add(uri);
        Intent shareFileIntent = new Intent();
        // The chosen app may read the stream URI.
        shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareFileIntent.setAction("android.intent.action.SEND_MULTIPLE");
        shareFileIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        shareFileIntent.setType(mimeType);
        try {
            // Any failure to start the chooser is caught and reported with a toast rather than
            // propagated.
            context.startActivity(Intent.createChooser(shareFileIntent, context.getString(R.string.share_button)));
        } catch (Exception e) {
            Log.e("Acme-Share", "file sharing activity failed..............");
            Toast.makeText(context, "File could not be sent", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void showShareDialog(ArrayList uris) {
        // A null list is logged and ignored; the dialog fragment is created once and reused with
        // the new URIs each time.
        if (uris == null) {
            Log.w(TAG, "Null uri list. Returning without sharing");
            return;
        }
        if (this.shareDialog == null) {
            this.shareDialog = new ShareDialogFragment();
        }
        this.shareDialog.setUris(uris);
        this.shareDialog.show(((Activity) this.context).getFragmentManager(), "share_dlg_tag");
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Facebook helper's callback manager receives results; the activity must route
        // its onActivityResult here for the Facebook login callback to run.
        this.facebookHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void exportImage(int exportOption, String imagePath, String message, String subject) {
        boolean isNewFile = false;
        String ext = ".bme";
        if (exportOption == 2) {
            ext = ".png";
        } else if (exportOption == 1) {
            ext = ".jpg";
        } else if (exportOption == 3) {
            ext = ".bmp";
        }
        String originalExt = DrawingFileUtils.getExtension(imagePath);
        // A .bmp source is refused with a toast, and no task runs.
        if (originalExt.equalsIgnoreCase(".bmp")) {
            Toast notification = SDMediaUtils.makeToast(this.context, this.context.getString(R.string.bmp_image_is_not_possible_to_share_in_PENUP), Toast.LENGTH_LONG);
            notification.setGravity(Gravity.TOP, 0, 0);
            notification.show();
        } else {
            // Sources other than jpg/png are converted into a new file first
            if (!originalExt.equalsIgnoreCase(".jpg") && !originalExt.equalsIgnoreCase(".png")) {
                isNewFile = true;
            }
            // jpg and png sources are uploaded as they are from their own path; other sources get
            // a fresh share file that SignedExportTask fills with a signed copy named file plus
            // ext.
            File file = isNewFile ? DrawingFileUtils.createShareFile(ext, false) : new File(imagePath);
            new SignedExportTask(this, isNewFile, file, ext, imagePath, exportOption).execute(new String[0]);
        }
    }

    public void shareUris(Context context, ArrayList uris, String optMessage, String optSubject) {
        String mimeType = "application/bme";
        // Only the first URI decides the MIME type for the whole list.
        String ext = DrawingFileUtils.getExtension(((Uri) uris.get(0)).getPath());
        if (ext.equals(".png")) {
            mimeType = "image/png";
        } else if (ext.equals(".jpg")) {
            mimeType = "image/jpeg";
        } else if (ext.equals(".bmp")) {
            mimeType = "image/bmp";
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.setType(mimeType);
        // File URIs are turned into content URIs by ShareFileProvider so the read-permission flag
        // above can apply to them.
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", ShareFileProvider.contentUris(context, uris));
        try {
            ((Activity) context).startActivityForResult(Intent.createChooser(intent, context.getString(R.string.share_button)), REQUEST_SHARE);
        } catch (Exception e) {
            Log.e("Acme-Share", "file sharing activity failed..............");
            Toast.makeText(context, "File could not be sent", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void shareBme(SDSurface surface) {
        File file = DrawingFileUtils.createShareFile(".bme", true);
        // The project is saved under the share file's name and folder; the provider URI is kept in
        // sharedUri and handed to the share dialog.
        surface.saveProject(file.getName(), file.getParent());
        this.sharedUri = ShareFileProvider.getUriForFile(this.context, file);
        ArrayList uris = new ArrayList();
        uris.add(this.sharedUri);
        showShareDialog(uris);
    }

    public void shareAs(SDSurface surface, int exportOption) {
        // Only option 2 gives .png; every other option uses .jpg, and the PENUP upload in
        // SurfaceSaveTask follows.
        String ext = ".jpg";
        if (exportOption == 2) {
            ext = ".png";
        }
        File file = DrawingFileUtils.createShareFile(ext, false);
        new SurfaceSaveTask(this, exportOption, surface, file, ext).execute(new String[0]);
    }

    public void exportUris(SDSurface surface, int exportOption, ArrayList uris) {
        new MultiImageExportTask(this, exportOption, uris, surface).execute(new ArrayList[0]);
    }

    public void share(SDSurface surface, String optMessage, String optSubject) {
        File file = DrawingFileUtils.createShareFile(".jpg", false);
        // The project is saved at the share file first; SurfaceShareTask then saves a jpg at the
        // same location and starts the Facebook login.
        surface.saveProject(file.getName(), file.getParent());
        new SurfaceShareTask(this, surface, file).execute(new String[0]);
    }

    public void sharePath(String fullPathFile) {
        new SharePathTask(this, fullPathFile).execute(new String[0]);
    }
}
