/*
 * Supplies the rows of the dialog's canvas preset list. getView inflates a row, or reuses a
 * recycled one through its view holder tag, and writes the preset name and "width x height". It
 * also binds a new click listener and a new swipe listener, each carrying the row position.
 * removeItem is the deletion step those listeners call, after which they remove the same position
 * from presetList and call notifyDataSetChanged.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;

import java.util.List;

class CanvasListAdapter extends ArrayAdapter{

    Context context;
    final CanvasSizeDialog dialog;
    private List presets;

    public CanvasListAdapter(CanvasSizeDialog dialog, Context context, int textViewResourceId, List presets) {
        super(context, textViewResourceId, presets);
        this.dialog = dialog;
        this.context = context;
        this.presets = presets;
    }

    public CanvasPreset getPreset(int position) {
        return (CanvasPreset) this.presets.get(position);
    }

    public void removeItem(int position) {
        // Reads the name through dialog.canvasAdapter, then removes the same index from
        // customSizes. This relies on customSizes and the preset list lining up position for
        // position.
        String name = this.dialog.canvasAdapter.getPreset(position).name;
        this.dialog.canvasManager.deleteCanvas(name);
        this.dialog.customSizes.remove(position);
    }

    @Override
    public int getCount() {
        return this.presets.size();
    }

    @Override
    public Object getItem(int i) {
        return getPreset(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        CanvasItemViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) this.dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources.canvas_list_item, null);
            holder = new CanvasItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(ViewIdResources.canvas_name);
            holder.sizeView = (TextView) convertView.findViewById(ViewIdResources.canvas_size);
            convertView.setTag(holder);
        } else {
            holder = (CanvasItemViewHolder) convertView.getTag();
        }
        // Listeners are rebound on every call because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new CanvasItemClickListener(this, i));
        convertView.setOnTouchListener(new CanvasItemSwipeListener(this, this.dialog.context, convertView, i));
        holder.nameView.setText(((CanvasPreset) this.presets.get(i)).name);
        // For example, a preset 1920 wide and 1080 high reads "1920 x 1080".
        holder.sizeView.setText(new StringBuilder(String.valueOf(((CanvasPreset) this.presets.get(i)).width)).append(" x ").append(((CanvasPreset) this.presets.get(i)).height).toString());
        return convertView;
    }
}
