/*
 * Re-exports integer resource ids in groups of three: a maximum, a minimum and a default for each
 * named setting, each copied from the matching R.integer constant.
 */
package com.samsung.android.sdrawing.sdk;

public final class ValueResources {    





    /**
     * These are resource ids, not the numbers themselves. Resources.getInteger(loading_max_val)
     * returns the configured value, so comparing a field directly with a setting's value would
     * compare it against an id.
     */
    public static final int loading_max_val = R.integer.loading_max_val;
    
    public static final int loading_min_val = R.integer.loading_min_val;
    
    public static final int loading_default_val = R.integer.loading_default_val;
    
    
    public static final int opacity_max_val = R.integer.opacity_max_val;
    
    public static final int opacity_min_val = R.integer.opacity_min_val;
    
    public static final int opacity_default_val = R.integer.opacity_default_val;
    
    public static final int size_max_val = R.integer.size_max_val;
    
    public static final int size_min_val = R.integer.size_min_val;
    
    public static final int size_default_val = R.integer.size_default_val;

    public static final int noise_max_val = R.integer.noise_max_val;
    
    public static final int noise_min_val = R.integer.noise_min_val;
    
    public static final int noise_default_val = R.integer.noise_default_val;
    
    public static final int angle_max_val = R.integer.angle_max_val;
    
    public static final int angle_min_val = R.integer.angle_min_val;
    
    public static final int angle_default_val = R.integer.angle_default_val;
    
    
    
    
    
}
