package com.samsung.android.sdrawing.sdk.ui.canvas;

/***************************************************************
 * Tool item clicked interface to handle click event of item.
 **************************************************************/
public interface SDUpdateToolPresetDialog$ITooltemClickListener {

	/**
	 * Reports which item was clicked and its state.
	 */
	public void onItemClick(int itemId, int state);
}
