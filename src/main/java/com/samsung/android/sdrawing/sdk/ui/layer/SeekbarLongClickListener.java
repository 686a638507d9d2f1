package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;
import android.widget.SeekBar;

import com.samsung.android.sdrawing.sdk.R;

/**
 * Holding the plus or minus button keeps stepping the slider every 50 ms while the button stays
 * pressed. SeekbarTouchListener sends the value when the button is let go.
 */
class SeekbarLongClickListener implements View.OnLongClickListener {
    private final SeekBar seekBar;

    SeekbarLongClickListener(SDLayerEffectView effectView, SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onLongClick(final View v) {
        final int step = v.getId() == R.id.plus_size ? 1 : -1;
        v.post(new Runnable() {
            @Override
            public void run() {
                if (!v.isPressed())
                    return;
                // SeekBar clamps the value to 0..max itself.
                seekBar.setProgress(seekBar.getProgress() + step);
                v.postDelayed(this, 50);
            }
        });
        return true;
    }
}
