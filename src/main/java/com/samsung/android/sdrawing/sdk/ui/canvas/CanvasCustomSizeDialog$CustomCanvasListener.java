package com.samsung.android.sdrawing.sdk.ui.canvas;

/**
 * Listener used by the custom canvas dialog to handle the custom canvas
 * creation mechanism.
 * <ul>
 * <li>Get the maximum Allowed Size for the canvas width, height</li>
 * <li>Get the name of canvas</li>
 * <li>Generate the custom canvas list</li>
 * <li>Add the recent list canvas category</li>
 * <li>Validate the text input onTextChanged</li>
 * </ul>
 * 
 */
interface CanvasCustomSizeDialog$CustomCanvasListener {

	/**
	 * Upper limit for canvas width and height, also used as the default height.
	 */
	int getMaximumAllowedSize();

	String getCanvasName();

	void generateCustomList();

	void addCategory(String category, int width, int height);

	/**
	 * Called by the watchers to check each changed text.
	 */
	boolean isTextInValid(CharSequence text);

}
