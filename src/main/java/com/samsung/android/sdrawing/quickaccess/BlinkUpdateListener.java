package com.samsung.android.sdrawing.quickaccess;

import android.animation.ValueAnimator;

/**
 * Each frame of the blink animation makes the view rebuild its tool slots at the animated size.
 */
class BlinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final QuickAccessView view;

    BlinkUpdateListener(QuickAccessView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        view.pendingLayout = true;
        view.invalidate();
    }
}
