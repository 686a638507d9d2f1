/*
 * Runnable that slides the activity's tool menu layout to a y of 0 within its parent over a 100
 * millisecond animation.
 */
package com.samsung.android.sdrawing;

class ShowBarAnimationRunnable implements Runnable
{
    final SDrawingActivity activity;

    ShowBarAnimationRunnable(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.toolMenuLayout.animate().y(0).setDuration(100);
    }
}
