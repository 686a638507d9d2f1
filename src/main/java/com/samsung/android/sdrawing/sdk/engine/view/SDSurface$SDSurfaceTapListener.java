package com.samsung.android.sdrawing.sdk.engine.view;

/**
 * Both the surface and the engine report touches and taps here.
 */
public interface SDSurface$SDSurfaceTapListener {
    public boolean onSurfaceTouched(int layer, int action,boolean unusedFlag);

    public boolean onSurfaceTapped(int id);
}
