package com.samsung.android.sdrawing.sdk;

/**
 * Each array is the attribute array to pass to obtainStyledAttributes. Each int named after it is
 * a position in that array, not a resource id, so it is the index for the getters of the returned
 * TypedArray.
 */
public final class StyleableResources {
    public static final int[] ColorFloatingView = R.styleable.ColorFloatingView;
    public static final int ColorFloatingView_halfcircle_radius = R.styleable.ColorFloatingView_halfcircle_radius;
    public static final int ColorFloatingView_draggingcircle_radius = R.styleable.ColorFloatingView_draggingcircle_radius;
    public static final int ColorFloatingView_favourite_color_item_width = R.styleable.ColorFloatingView_favourite_color_item_width;
    public static final int ColorFloatingView_pincircle_radius = R.styleable.ColorFloatingView_pincircle_radius;

    public static final int[] ColorHueSaturationView = R.styleable.ColorHueSaturationView;
    public static final int ColorHueSaturationView_default_hue = R.styleable.ColorHueSaturationView_default_hue;
    public static final int ColorHueSaturationView_saturation_start_angle = R.styleable.ColorHueSaturationView_saturation_start_angle;
    public static final int ColorHueSaturationView_saturation_sweep_angle = R.styleable.ColorHueSaturationView_saturation_sweep_angle;
    public static final int ColorHueSaturationView_saturation_view_radius = R.styleable.ColorHueSaturationView_saturation_view_radius;
    public static final int ColorHueSaturationView_saturation_stroke_width = R.styleable.ColorHueSaturationView_saturation_stroke_width;
    public static final int ColorHueSaturationView_hue_stroke_width = R.styleable.ColorHueSaturationView_hue_stroke_width;
    public static final int ColorHueSaturationView_hue_radius = R.styleable.ColorHueSaturationView_hue_radius;
    public static final int ColorHueSaturationView_hue_selector_stroke_width = R.styleable.ColorHueSaturationView_hue_selector_stroke_width;
}
