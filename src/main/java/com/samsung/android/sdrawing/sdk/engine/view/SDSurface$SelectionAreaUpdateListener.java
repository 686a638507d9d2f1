package com.samsung.android.sdrawing.sdk.engine.view;

/**
 * Tells the host whether a selection or paste box exists.
 */
public interface SDSurface$SelectionAreaUpdateListener {
    public void selectionAreaCreated(boolean opaque);

    public void pasteAreaCreated(boolean opaque);
}
