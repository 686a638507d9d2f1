package com.samsung.android.sdrawing.sdk.utils;

/**
 * Declared by the SDrawing constructor; SDrawingActivity shows its message and finishes when it is
 * caught.
 */
public class LicenseExpiredException extends Exception {
    private static final long serialVersionUID = 1L;
}
