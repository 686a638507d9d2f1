package com.samsung.android.sdrawing.sdk;

/**
 * Class used to store raw file resources
 */
public final class RawResources {
    
    /**
     * Id of a raw resource, not its contents. Read the bytes with Resources.openRawResource.
     */
    public static final int pre_canvas_data = R.raw.pre_canvas_data;
    
}
