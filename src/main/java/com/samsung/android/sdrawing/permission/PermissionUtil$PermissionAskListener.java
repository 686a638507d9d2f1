package com.samsung.android.sdrawing.permission;

/**
 * Callback for a permission check: asking still needed, or already granted.
 */
public interface PermissionUtil$PermissionAskListener {

	public void onNeedPermission();

	public void onPermissionGranted();

}
