package com.samsung.android.sdrawing;

import android.widget.RadioGroup;

class ShareFileTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ShareFileTypeDiaLog dialog;
	
	ShareFileTypeCheckListener(ShareFileTypeDiaLog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Maps the checked button to ready 1 to 4, which is passed to onFileSelect as its first
		// argument. An unmatched id leaves ready unchanged.
		switch(checkedId) {
		case R.id.share_file_type_jpeg :
			dialog.ready = 1;
			break;
		case R.id.share_file_type_png :
			dialog.ready = 2;
			break;
		case R.id.share_file_type_bmp :
			dialog.ready = 3;
			break;
		case R.id.share_raw_file :
			dialog.ready = 4;
			break;
		}
	}
}
