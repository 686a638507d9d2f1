package com.samsung.android.sdrawing.share;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares one existing file through the system share sheet, once a check off the UI thread has
 * found it.
 */
class SharePathTask extends AsyncTask {
    final ShareManager manager;
    private final File file;

    SharePathTask(ShareManager manager, String fullPathFile) {
        this.manager = manager;
        this.file = new File(fullPathFile);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return file.isFile();
    }

    @Override
    protected void onPostExecute(Object found) {
        if ((Boolean) found) {
            ArrayList uris = new ArrayList();
            uris.add(Uri.fromFile(file));
            manager.shareUris(manager.context, uris, null, null);
        } else {
            Toast.makeText(manager.context, "File could not be sent", Toast.LENGTH_LONG).show();
        }
    }
}
