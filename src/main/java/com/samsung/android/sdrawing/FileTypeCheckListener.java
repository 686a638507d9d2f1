/*
 * Reacts to the export format radio buttons by storing the chosen format in
 * activity.exportFileType and showing the quality row only for JPEG.
 */
package com.samsung.android.sdrawing;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

class FileTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Kept so that switching back to JPEG can reread the slider, since QualitySeekBarListener only
     * updates exportQuality when the slider moves.
     */
    private final SeekBar qualitySeekBar;

    final SaveFileDialogFragment dialog;

    FileTypeCheckListener(SaveFileDialogFragment dialog, SeekBar qualitySeekBar) {
        this.dialog = dialog;
        this.qualitySeekBar = qualitySeekBar;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int choice) {
        // exportFileType becomes 1, 2 or 3 for JPEG, PNG or BMP, and SaveClickListener maps these
        // to task codes 18, 19 and 10. Only JPEG shows quality and refreshes exportQuality.
        switch (choice) {
            // An id other than these three buttons leaves both exportFileType and the quality row
            // as they were.
            case R.id.radio_file_type_jpeg:
                dialog.qualityLayout.setVisibility(View.VISIBLE);
                dialog.activity.exportFileType = 1;
                dialog.activity.exportQuality = qualitySeekBar.getProgress();
                break;
            case R.id.radio_file_type_png:
                dialog.qualityLayout.setVisibility(View.GONE);
                dialog.activity.exportFileType = 2;
                break;
            case R.id.radio_file_type_bmp:
                dialog.qualityLayout.setVisibility(View.GONE);
                dialog.activity.exportFileType = 3;
                break;
        }
    }
}
