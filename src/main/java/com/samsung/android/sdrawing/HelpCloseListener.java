/*
 * Closes the help screen: a click on any view this listener is attached to finishes the given
 * HelpActivity.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
	
	final HelpActivity activity;
	
	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View button) {
		activity.finish();
	}
}
