package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.view.View;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.preset.ToolPresetStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A listed preset of the load dialog. Tapping it loads its settings into the tool of its type and
 * closes the dialog, which then reports the tool's settings to its dismiss listener.
 */
class PresetLoadListItem implements View.OnClickListener {
    final SDLoadToolPresetDialog dialog;
    final String data;
    final String name;
    final String date;
    final int type;

    PresetLoadListItem(SDLoadToolPresetDialog dialog, String data, String name, String date, int type) {
        this.dialog = dialog;
        this.data = data;
        this.name = name;
        this.date = date;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The tool hands out its own settings object, so the loaded values also show in the
        // settings the dialog reports on dismissal.
        ToolSettingInfo toolSettingInfo = dialog.toolManager.getToolInfo(type);
        try {
            ToolPresetStore.applyJson(new JSONObject(data), toolSettingInfo);
        } catch (JSONException e) {
            throw new IllegalStateException("preset " + name + " is not readable", e);
        }
        dialog.toolManager.initDefaultToolWithInfo(type, toolSettingInfo);
        dialog.dismiss();
    }
}
