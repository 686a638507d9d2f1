/*
 * Loads the canvas at the activity's filePath on a background thread while a non-cancelable
 * "Loading..." progress dialog is shown; the dialog is created in the constructor, shown in
 * onPreExecute and dismissed in onPostExecute.
 */
package com.samsung.android.sdrawing;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadFileTask extends AsyncTask< String, Integer, Boolean > {
    final SDrawingActivity activity;
    ProgressDialog progressDialog;

    LoadFileTask(SDrawingActivity activity)
    {
        this.activity =activity;
        progressDialog = new ProgressDialog(activity.context);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(final String... args)
    {
        // loadCanvas runs with mode 1 on the worker thread, and the task reports true once it
        // returns.
        activity.drawingSurface.loadCanvas(activity.filePath, 1);
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success)
    {
        dismissProgress(success);
    }

    protected void dismissProgress(final Boolean success)
    {
        progressDialog.dismiss();
    }
}
