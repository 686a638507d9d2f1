/*
 * Gives the post dialog's cancel and confirm buttons pressed feedback. Touching down draws a
 * button black at 30% opacity. Release or cancel restores dark text, a light grey background and
 * full opacity.
 */
package com.samsung.android.penup.internal.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

class PostDialogTouchListener implements OnTouchListener
{
    final PostDialog dialog;

    PostDialogTouchListener(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // Touches on views that are not a Button are ignored.
        if (v instanceof Button) {
            Button button = (Button)v;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    button.setBackgroundColor(Color.parseColor("#000000"));
                    button.setAlpha(0.3f);
                    break;
                }

                case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: {
                    button.setTextColor(Color.parseColor("#3a3a3a"));
                    button.setBackgroundColor(Color.parseColor("#ececec"));
                    button.setAlpha(1.0f);
                    break;
                }
            }
        }

        // Returning false leaves the event unconsumed, so the button's click listener still fires.
        return false;
    }
}
