package com.samsung.android.sdrawing.sdk.storage;

/**
 * The header of a document: what SDCanvas needs to make room for it before the pixels are read.
 * A trace width of 0 means the document has no trace image; the trace opacity is an alpha
 * (0..255).
 */
public class SDStorageMetaInfo {
    public int mPageWidth;
    public int mPageHeight;
    public int mNoOfPages;
    public int mTraceBitmapWidth;
    public int mTraceBitmapHeight;
    public int mTraceOpacity;
    public boolean mTraceVisibility;
}
