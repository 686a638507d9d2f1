/*
 * Callbacks asking the host for gallery or camera input.
 */
package com.samsung.android.sdrawing.sdk.ui;

public interface MediaListener {
	public abstract void onGalleryRequested(int type);

	public abstract void onCameraRequested(int type);
}
