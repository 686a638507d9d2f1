package com.samsung.android.sdrawing.sdk;

/**
 * SeekArc is the attribute array to pass to obtainStyledAttributes. Each SeekArc_ int is a
 * position in that array, not a resource id, so it is the index for the getters of the returned
 * TypedArray.
 */
public final class StyleableResources {
    public static final int[] SeekArc = R.styleable.SeekArc;
    public static final int SeekArc_thumb = R.styleable.SeekArc_thumb;
    public static final int SeekArc_thumbOffset = R.styleable.SeekArc_thumbOffset;
    public static final int SeekArc_max = R.styleable.SeekArc_max;
    public static final int SeekArc_progressWidth = R.styleable.SeekArc_progressWidth;
    public static final int SeekArc_arcWidth = R.styleable.SeekArc_arcWidth;
    public static final int SeekArc_progress = R.styleable.SeekArc_progress;
    public static final int SeekArc_rotation = R.styleable.SeekArc_rotation;
    public static final int SeekArc_startAngle = R.styleable.SeekArc_startAngle;
    public static final int SeekArc_sweepAngle = R.styleable.SeekArc_sweepAngle;
    public static final int SeekArc_arcColor = R.styleable.SeekArc_arcColor;
    public static final int SeekArc_progressColor = R.styleable.SeekArc_progressColor;
    public static final int SeekArc_roundEdges = R.styleable.SeekArc_roundEdges;
    public static final int SeekArc_touchInside = R.styleable.SeekArc_touchInside;
    public static final int SeekArc_clockwise = R.styleable.SeekArc_clockwise;
    
    /**
     * SeekArcTheme_seekArcStyle is likewise an index into this array.
     */
    public static final int[] SeekArcTheme = R.styleable.SeekArcTheme;
    
    public static final int SeekArcTheme_seekArcStyle = R.styleable.SeekArcTheme_seekArcStyle;
}
