package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.view.View;

import com.samsung.android.sdrawing.sdk.database.PresetDatabase;
import com.samsung.android.sdrawing.sdk.preset.ToolPresetStore;

/**
 * "Save": stores the current tool's settings as a new preset of the dialog's tool type, named
 * "Preset N" where N counts the presets of that type, then closes the dialog.
 */
class SaveToolClickListener implements View.OnClickListener {
    final SDPresetToolDialog dialog;

    SaveToolClickListener(SDPresetToolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PresetDatabase database = PresetDatabase.getInstance(dialog.context);
        String name = "Preset " + (database.getPresetCount(dialog.presetType) + 1);
        String data = ToolPresetStore.toJson(dialog.presetType, dialog.toolManager.getCurrentToolInfo()).toString();
        database.addPreset(name, data, dialog.presetType);
        dialog.dismiss();
    }
}
