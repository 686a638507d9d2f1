package com.samsung.android.sdrawing.sdk.ui.canvas;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;

/***************************************************************
 * Listener notified with the current tool settings when a preset
 * dialog is dismissed.
 **************************************************************/
public interface SDPresetToolDialog$Dissmislistner {

	/**
	 * Receives the tool settings in effect when a preset dialog closes.
	 */
	public void dialogDismissed(ToolSettingInfo updateInfo);
}
