/*
 * Dismisses the activity's progress dialog, if it exists and is showing, on any message it
 * receives; message contents are ignored.
 */
package com.samsung.android.sdrawing;

import android.os.Handler;
import android.os.Message;

class ProgressDismissHandler extends Handler {
	private final SDrawingActivity activity;

	ProgressDismissHandler(SDrawingActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}
}
