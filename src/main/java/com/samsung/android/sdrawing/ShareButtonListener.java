package com.samsung.android.sdrawing;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.sdrawing.share.ShareManager;

class ShareButtonListener implements View.OnClickListener {

	final ShareFileTypeDiaLog dialog;
	
	ShareButtonListener(ShareFileTypeDiaLog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View button) {
		// EXPORT_OPTION_SHARE_SHEET submits at once with no title or description.
		if(dialog.exportOption == ShareManager.EXPORT_OPTION_SHARE_SHEET) {
			dialog.selectionListener.onFileSelect(dialog.selectedFileType, dialog.exportOption, null, null);
			dialog.dismiss();
		} else if(dialog.detailsShown && dialog.exportOption == ShareManager.EXPORT_OPTION_PENUP) {
			dialog.selectionListener.onFileSelect(dialog.selectedFileType, dialog.exportOption, dialog.titleView.getText(), dialog.descriptionView.getText());
			dialog.dismiss();
		} else {
			// For any other file type every click lands here, because only EXPORT_OPTION_PENUP and
			// EXPORT_OPTION_SHARE_SHEET ever submit.
			dialog.titleView.setVisibility(View.VISIBLE);
			dialog.titleView.requestFocus();
			InputMethodManager imm = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.showSoftInput(dialog.titleView, InputMethodManager.SHOW_IMPLICIT);
			dialog.descriptionView.setVisibility(View.VISIBLE);
			dialog.signatureView.setVisibility(View.VISIBLE);
			dialog.signatureView.setText(Html.fromHtml(dialog.getString(R.string.app_signature)));
			dialog.shareButton.setText(R.string.share_button);
			dialog.shareTypeGroup.setVisibility(View.GONE);
			// Marks the form as shown, so the next EXPORT_OPTION_PENUP click submits it.
			dialog.detailsShown = true;
		}
	}
}
