/*
 * Wraps Android permission checks for this app. isPermissionDenied reports a denial only on builds
 * newer than LOLLIPOP, and getAndroidPermissions lists the app's own declared permissions that
 * begin with "android.".
 */
package com.samsung.android.sdrawing.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
	
	public static boolean isAboveLollipop(){
		// Strictly greater than, so API 21 (LOLLIPOP) gives false and API 22 and later give true.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP;
	}
	
	public static boolean isPermissionDenied(Context context, String permission){
		// Always false at or below LOLLIPOP, without calling ContextCompat.checkSelfPermission.
		return isAboveLollipop() && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
	}
	
	public static String[] getAndroidPermissions(Context context) {
		try {
			// Reads the permissions requested in this app's own manifest by looking up its own
			// package name.
			String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			List<String> permissionList = new ArrayList<String>();
			for (String permission : permissions) {
				// Only add what we're interested in (android.* permissions).
				if (permission.startsWith("android.")) {
					permissionList.add(permission);
				}
			}
			permissions = permissionList.toArray(new String[0]);
			return permissions;
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the running app's own package, so a NameNotFoundException is
			// rethrown unchecked rather than declared.
			throw new RuntimeException("This should have never happened.", e);
		}
	}

	/**
	 * Callbacks for a host that either asks for a missing permission or goes on once it is
	 * granted.
	 */
	public interface PermissionAskListener {

		public void onNeedPermission();

		public void onPermissionGranted();

	}

}
