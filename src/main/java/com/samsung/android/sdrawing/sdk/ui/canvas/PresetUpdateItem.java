/*
 * Holds one stored preset's JSON data, name, date and tool type, together with the update dialog
 * it belongs to; every field is fixed at construction.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

/**
 * One preset row as read from PresetDatabase.
 */
class PresetUpdateItem {
    final SDUpdateToolPresetDialog dialog;
    final String data;
    final String name;
    final String date;
    final int type;

    PresetUpdateItem(SDUpdateToolPresetDialog dialog, String data, String name, String date, int type) {
        this.dialog = dialog;
        this.data = data;
        this.name = name;
        this.date = date;
        this.type = type;
    }
}
