/*
 * Click listener that only dismisses the ShareFileTypeDiaLog it was built with, closing the share
 * dialog without a selection.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class ShareDismissListener implements View.OnClickListener {
	final ShareFileTypeDiaLog dialog;
    
    ShareDismissListener(ShareFileTypeDiaLog dialog) {
    	this.dialog = dialog;
    }
    
	@Override
	public void onClick(View button) {
		dialog.dismiss();
	}
}
