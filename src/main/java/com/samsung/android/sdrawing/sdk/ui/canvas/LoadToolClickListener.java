package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.view.View;

/**
 * "Load": opens the list of presets of the dialog's tool type, one of which is loaded into the
 * tool, and closes the option dialog. The load dialog reports to the same dismiss listener.
 */
class LoadToolClickListener implements View.OnClickListener {
    final SDPresetToolDialog dialog;

    LoadToolClickListener(SDPresetToolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new SDLoadToolPresetDialog(dialog.context, dialog.presetType, dialog.toolManager, dialog.dismissListener)
                .show(dialog.getFragmentManager(), "load_tool_preset");
        dialog.dismiss();
    }
}
