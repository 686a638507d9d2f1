/*
 * Slider callbacks for the export dialog's quality row; only progress changes do any work, while
 * touch start and stop do nothing.
 */
package com.samsung.android.sdrawing;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Mirrors the quality seekbar into the label and into activity.exportQuality, which export reads.
 */
class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar qualitySeekBar;

    final SaveFileDialogFragment dialog;

    private final TextView progressText;

    QualitySeekBarListener(SaveFileDialogFragment dialog, TextView progressText,
                           SeekBar qualitySeekBar) {
        this.dialog = dialog;
        this.progressText = progressText;
        this.qualitySeekBar = qualitySeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Dragging to 85 shows "85" in the label and sets exportQuality to 85 for the next JPEG
        // export.
        progressText.setText(String.valueOf(qualitySeekBar.getProgress()));
        dialog.activity.exportQuality = qualitySeekBar.getProgress();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
