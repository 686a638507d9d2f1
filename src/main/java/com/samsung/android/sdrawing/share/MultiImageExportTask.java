/*
 * Exports images in the background and then opens the system share chooser for the results. With
 * no input URIs it saves the surface itself into the manager's temp directory under a timestamp
 * name. With input URIs it writes a signed copy of each file into that directory and replaces each
 * list entry with the copy's file URI. The manager's shared progress dialog is shown before the
 * work and dismissed after it, and ShareManager.shareUris then receives whichever list was filled.
 */
package com.samsung.android.sdrawing.share;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.samsung.android.sdrawing.DrawingFileUtils;
import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

import java.io.File;
import java.util.ArrayList;

class MultiImageExportTask extends AsyncTask {
    ArrayList resultUris;
    final ShareManager manager;
    private final ArrayList inputUris;
    private final int exportType;
    String extension;
    String outputDir;
    String fileName;
    private final SDSurface surface;

    MultiImageExportTask(ShareManager manager, int exportType, ArrayList uris, SDSurface surface) {
        this.manager = manager;
        this.exportType = exportType;
        this.inputUris = uris;
        this.surface = surface;
    }

    protected Boolean exportInBackground(ArrayList... params) {
        int i;
        String inputFileName;
        BitmapFactory.Options opt;
        Bitmap logo;
        String fullPath;
        // Export type 2 maps to .png, 1 to .jpg and 3 to .bmp; anything else, including 4, keeps
        // .bme.
        extension = ".bme";
        if (exportType == 2) {
            extension = ".png";
        } else if (exportType == 1) {
            extension = ".jpg";
        } else if (exportType == 3) {
            extension = ".bmp";
        }
        if (inputUris == null) {
            this.outputDir = manager.tempDir.getAbsolutePath();
            fileName = DrawingFileUtils.buildTimestampFileName(extension, false);
            // Type 4 saves the whole project instead of a flat image.
            if (exportType != 4) {
                this.surface.saveImage(fileName, outputDir, exportType);
            } else {
                this.surface.saveProject(fileName, outputDir);
            }
            resultUris = new ArrayList();
            // The URI names outputDir/fileName followed by the extension chosen above.
            resultUris.add(Uri.parse("file://" + (this.outputDir + "/" + fileName + extension)));
        } else {
            // The first entry is read before the loop, so the list must hold at least one URI; for
            // type 4 its folder becomes outputDir and the loop leaves every entry unchanged.
            File f = new File(((Uri) inputUris.get(0)).getPath());
            if (exportType != 4) {
                this.outputDir = manager.tempDir.getAbsolutePath();
            } else {
                this.outputDir = f.getParent();
            }
            for (i = 0; i < inputUris.size(); i++) {
                f = new File(((Uri) inputUris.get(i)).getPath());
                inputFileName = DrawingFileUtils.getFileNameWithoutExtension(f.getPath(), true);
                opt = new BitmapFactory.Options();
                opt.inScaled = false;
                logo = BitmapFactory.decodeResource(manager.context.getResources(), R.drawable.export_signature, opt);
                if (exportType != 4) {
                    fullPath = outputDir + "/" + inputFileName + extension;
                    manager.storageManager.exportWithSignature(fullPath, ((Uri) inputUris.get(i)).getPath(), exportType, 75, logo);
                    // The list is changed in place, and it is the same list exportUris was given,
                    // so the caller's list also ends up pointing at the new copies.
                    inputUris.set(i, Uri.parse("file://" + fullPath));
                }
            }
        }
        return null;
    }

    protected void onExportFinished(Boolean result) {
        manager.progressDialog.dismiss();
        if (inputUris == null) {
            manager.shareUris(manager.context, resultUris, null, null);
        } else if (!inputUris.isEmpty()) {
            manager.shareUris(manager.context, inputUris, null, null);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works because exportUris passes an ArrayList[] as the varargs array, which
        // reaches this method unchanged.
        return exportInBackground((ArrayList[]) params);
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
        manager.progressDialog.show();
    }
}
