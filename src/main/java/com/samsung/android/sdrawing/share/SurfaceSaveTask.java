/*
 * Saves the drawing surface as an image in the background and then hands the file to the PENUP
 * helper with deletion enabled. It creates or reuses the manager's progress dialog before the work
 * and dismisses it afterwards.
 */
package com.samsung.android.sdrawing.share;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

import java.io.File;

class SurfaceSaveTask extends AsyncTask {
    final ShareManager manager;
    private final File file;
    private final String extension;
    private final int exportType;
    private final SDSurface surface;

    SurfaceSaveTask(ShareManager manager, int exportType, SDSurface surface, File file, String extension) {
        this.manager = manager;
        this.exportType = exportType;
        this.surface = surface;
        this.file = file;
        this.extension = extension;
    }

    protected Boolean exportInBackground(String... params) {
        // Type 2 saves a png and type 1 a jpg; any other type writes no file here.
        if (exportType == 2) {
            this.surface.saveImage(file.getName(), file.getParent(), 2);
        }
        if (exportType == 1) {
            this.surface.saveImage(file.getName(), file.getParent(), 1);
        }
        return null;
    }

    protected void onExportFinished(Boolean result) {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
        }
        // The uploaded path is the file path plus extension, the form saveImage output takes in
        // MultiImageExportTask; true makes the helper delete it after the upload.
        manager.penupHelper.startUpload(file.getAbsolutePath() + extension, true);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The String[] cast holds because shareAs passes a String array to execute.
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
            manager.progressDialog = new ProgressDialog(manager.context);
        }
        manager.progressDialog.setMessage(manager.context.getResources().getString(R.string.preparing_text));
        manager.progressDialog.setCancelable(false);
        if (!manager.progressDialog.isShowing()) {
            manager.progressDialog.show();
        }
    }
}
