package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.view.View;

/**
 * A listed preset of the update dialog. Tapping it overwrites it with the settings the dialog
 * took from the tool and closes the dialog.
 */
class PresetUpdateListItem implements View.OnClickListener {
    final SDUpdateToolPresetDialog dialog;
    final String data;
    final String name;
    final String date;
    final int type;

    PresetUpdateListItem(SDUpdateToolPresetDialog dialog, String data, String name, String date, int type) {
        this.dialog = dialog;
        this.data = data;
        this.name = name;
        this.date = date;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        dialog.database.updatePreset(name, type, dialog.presetJson.toString());
        dialog.dismiss();
    }
}
