/*
 * Animation that moves a view by linearly interpolating from a start offset to an end offset. The
 * Android animation framework calls applyTransformation on each frame. That method builds the
 * frame's matrix from a translation, then a scale about a pivot, then an alpha. With the default
 * scale and alpha of 1, only the translation contributes. The constructor fixes a 300 ms duration
 * and keeps the final offset applied after the run.
 */
package com.samsung.android.sdrawing.sdk.ui.layer;

import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Class which provides functionality to create transformation for a view
 */
public class LayerTransformAnimation extends Animation {

    private final static String TAG = LayerTransformAnimation.class.getSimpleName();
    private float toXDelta;
    private float toYDelta;
    private float fromXDelta;
    private float fromYDelta;
    private long duration = 300L;
    private float fromScaleX = 1F;
    private float toScaleX = 1F;
    private float fromScaleY = 1F;
    private float toScaleY = 1F;
    private float pivotX = 0F;
    private float pivotY = 0F;
    private float fromAlpha = 1F;
    private float toAlpha = 1F;

    /**
     * Constructor of {@link LayerTransformAnimation}
     *
     * @param fromXDelta Starting X transitional value
     * @param toXDelta   Ending X transitional value
     * @param fromYDelta Starting Y transitional value
     * @param toYDelta   Ending Y transitional value
     */
    public LayerTransformAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        super();
        this.fromXDelta = fromXDelta;
        this.toXDelta = toXDelta;

        this.fromYDelta = fromYDelta;
        this.toYDelta = toYDelta;
        // Goes through the override so the duration field and the base class stay in agreement.
        setDuration(duration);
        setFillAfter(true);
        // Marks the animation initialized; the sizes passed are not read by applyTransformation,
        // which works in absolute pixel deltas.
        initialize(10, 10, 10, 10);
        float moveXdelta = toXDelta - fromXDelta;
        float moveYdelta = toYDelta - fromYDelta;

        Log.d(TAG, " moveXdelta : " + moveXdelta + " moveYdelta : " + moveYdelta + " fromXDelta : " + fromXDelta +
                " toXDelta : " + toXDelta + " fromYDelta : " + fromYDelta + " toYDelta : " + toYDelta);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Starting from the "from" values keeps an axis whose start and end are equal fixed for
        // the whole run.
        float dx = fromXDelta;
        float dy = fromYDelta;

        // Resets the frame's matrix and alpha so that each compose below builds on identity.
        t.clear();
        Transformation temp = new Transformation();

        if (fromXDelta != toXDelta) {
            // For example, from 0 to 100 at interpolatedTime 0.25 gives dx = 25.
            dx = fromXDelta + ((toXDelta - fromXDelta) * interpolatedTime);
        }
        if (fromYDelta != toYDelta) {
            dy = fromYDelta + ((toYDelta - fromYDelta) * interpolatedTime);
        }
        // A zero translation is skipped because it would only compose the identity.
        if (dx != 0F || dy != 0F) {
            temp.getMatrix().setTranslate(dx, dy);
            t.compose(temp);
            temp.clear();
        }

        final float scaleX = (fromScaleX == 1F && toScaleX == 1F) ? 1F
                : fromScaleX + ((toScaleX - fromScaleX) * interpolatedTime);
        final float scaleY = (fromScaleY == 1F && toScaleY == 1F) ? 1F
                : fromScaleY + ((toScaleY - fromScaleY) * interpolatedTime);

        if (scaleX != 1F || scaleY != 1F) {
            float[] values = new float[9];
            t.getMatrix().getValues(values);
            if (pivotX == 0F && pivotY == 0F) {
                temp.getMatrix().setScale(scaleX, scaleY, 0F, 0F);
            } else {
                // The pivot is offset by the translation already composed, so the view scales
                // about its moved position.
                temp.getMatrix().setScale(scaleX, scaleY, values[Matrix.MTRANS_X] + pivotX, values[Matrix.MTRANS_Y]
                        + pivotY);
            }
            t.compose(temp);
            temp.clear();
        }

        if (fromAlpha != 1F || toAlpha != 1F) {
            // Alpha composes by multiplication; going from 1 to 0 gives 0.5 at interpolatedTime
            // 0.5.
            temp.setAlpha(fromAlpha + ((toAlpha - fromAlpha) * interpolatedTime));
            t.compose(temp);
        }
    }

    @Override
    public void setDuration(long durationMillis) {
        // The field is kept alongside the base class value so the class holds its own copy of the
        // duration.
        this.duration = durationMillis;
        super.setDuration(durationMillis);
    }

    /**
     * If fillAfter is true, this transformation will apply when the
     * animation ends. If fillAfter is false, the transformation will never apply.
     *
     * @param fillAfter Boolean value used to define transition state once animation ended
     */
    @Override
    public void setFillAfter(boolean fillAfter) {
        super.setFillAfter(fillAfter);
    }


}
