/*
 * Prepares a PENUP upload off the UI thread. The signature logo is decoded and a signed copy is
 * written only for sources that needed conversion. The helper's startUpload then receives the
 * path. The task shares the manager's progress dialog, showing it only if it is not already
 * visible and dismissing it when done.
 */
package com.samsung.android.sdrawing.share;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.samsung.android.sdrawing.R;

import java.io.File;

/**
 * Signs a converted image, then uploads it to PENUP. isNewFile is the value of the same name in
 * exportImage.
 */
class SignedExportTask extends AsyncTask {
    final ShareManager manager;
    private final File file;
    private final String extension;
    private final String originalPath;
    private final int exportType;
    private final boolean isNewFile;

    SignedExportTask(ShareManager manager, boolean isNewFile, File file, String extension, String fullPathFile, int exportType) {
        this.manager = manager;
        this.isNewFile = isNewFile;
        this.file = file;
        this.extension = extension;
        originalPath = fullPathFile;
        this.exportType = exportType;
    }

    protected Boolean exportInBackground(String... params) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        Bitmap logo = BitmapFactory.decodeResource(this.manager.context.getResources(), R.drawable.export_signature, opt);
        // Without isNewFile nothing is written; the original jpg or png path is uploaded as it
        // is.
        if (isNewFile) {
            // The copy's name is the share file's path plus extension, the same path
            // onExportFinished uploads.
            String fullPath = this.file.getAbsolutePath() + extension;
            this.manager.storageManager.exportWithSignature(fullPath, originalPath, exportType, 75, logo);
        }
        return null;
    }

    protected void onExportFinished(Boolean result) {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
        }
        // Worked case: a converted source uploads file plus extension with deletion on. A jpg
        // source uploads its original path with deletion off, so the user's file is kept.
        manager.penupHelper.startUpload(file.getAbsolutePath() + (isNewFile ? extension : ""), isNewFile);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The String[] cast holds because exportImage passes a String array to execute.
        return exportInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onExportFinished((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (manager.progressDialog == null) {
            manager.progressDialog = new ProgressDialog(this.manager.context);
        }
        manager.progressDialog.setMessage(this.manager.context.getResources().getString(R.string.preparing_text));
        manager.progressDialog.setCancelable(false);
        // The dialog is shared with other tasks, so it is shown only if another task has not
        // already shown it.
        if (!manager.progressDialog.isShowing()) {
            manager.progressDialog.show();
        }
    }
}
