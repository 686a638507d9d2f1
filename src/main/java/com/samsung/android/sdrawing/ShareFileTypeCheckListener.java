package com.samsung.android.sdrawing;

import android.widget.RadioGroup;

class ShareFileTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ShareFileTypeDiaLog dialog;
	
	ShareFileTypeCheckListener(ShareFileTypeDiaLog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Maps the checked button to selectedFileType 1 to 4, which is passed to onFileSelect as its first
		// argument. An unmatched id leaves selectedFileType unchanged.
		switch(checkedId) {
		case R.id.share_file_type_jpeg :
			dialog.selectedFileType = 1;
			break;
		case R.id.share_file_type_png :
			dialog.selectedFileType = 2;
			break;
		case R.id.share_file_type_bmp :
			dialog.selectedFileType = 3;
			break;
		case R.id.share_raw_file :
			dialog.selectedFileType = 4;
			break;
		}
	}
}
