package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.share.ShareManager;

class MoreShareClickListener implements View.OnClickListener {
	final private SDrawingActivity activity;

	  MoreShareClickListener(SDrawingActivity activity) {
		  this.activity = activity;
	}

	/**
	 * The tool menu is closed first, then the share dialog opens with the share-sheet option.
	 */
	@Override
	public void onClick(View v) {
		activity.toolMenu.dismiss();
		
		SDrawingActivity.callShowShareDialog(activity, ShareManager.EXPORT_OPTION_SHARE_SHEET);
	}
}
