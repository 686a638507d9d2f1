package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.view.View;

/**
 * "Update": opens the list of presets of the dialog's tool type, one of which takes the current
 * settings, and closes the option dialog.
 */
class UpdateToolClickListener implements View.OnClickListener {
    final SDPresetToolDialog dialog;

    UpdateToolClickListener(SDPresetToolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new SDUpdateToolPresetDialog(dialog.context, dialog.presetType, dialog.toolManager)
                .show(dialog.getFragmentManager(), "update_tool_preset");
        dialog.dismiss();
    }
}
