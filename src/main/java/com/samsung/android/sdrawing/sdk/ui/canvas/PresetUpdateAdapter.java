/*
 * Fills the update dialog's preset list. getView inflates the row layout given at construction
 * only when no recycled row is passed in. It then writes the item's name and date into the row and
 * makes the item the row's click listener.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.R;

import java.util.List;

/**
 * Shows each preset's name and date; a tap on a row goes to that row's item.
 */
class PresetUpdateAdapter extends ArrayAdapter<PresetUpdateListItem> {
    final SDUpdateToolPresetDialog dialog;
    private final int resource;

    PresetUpdateAdapter(SDUpdateToolPresetDialog dialog, Context context, int resource, List<PresetUpdateListItem> items) {
        super(context, resource, items);
        this.dialog = dialog;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // A recycled row still carries its earlier item's text and listener, so all three are
        // overwritten on every call.
        PresetUpdateListItem item = getItem(position);
        ((TextView) row.findViewById(R.id.preset_name)).setText(item.name);
        ((TextView) row.findViewById(R.id.preset_date)).setText(item.date);
        row.setOnClickListener(item);
        return row;
    }
}
