/*
 * Saves the surface as a jpg (type 1) in the background, then starts the Facebook login for that
 * file with deletion on. FacebookShareCallback therefore removes the file after the share, a
 * cancel or an error. No progress dialog is used.
 */
package com.samsung.android.sdrawing.share;

import android.os.AsyncTask;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

import java.io.File;

class SurfaceShareTask extends AsyncTask {
    final ShareManager manager;
    private final File file;
    private final SDSurface surface;

    SurfaceShareTask(ShareManager manager, SDSurface surface, File file) {
        this.manager = manager;
        this.surface = surface;
        this.file = file;
    }

    protected Boolean exportInBackground(String... params) {
        this.surface.saveImage(this.file.getName(), this.file.getParent(), 1);
        return null;
    }

    protected void onExportFinished(Boolean result) {
        // .jpg is appended because the save above used type 1.
        manager.facebookHelper.login(manager.context, file.getAbsolutePath() + ".jpg", true);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return exportInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onExportFinished((Boolean) result);
    }
}
