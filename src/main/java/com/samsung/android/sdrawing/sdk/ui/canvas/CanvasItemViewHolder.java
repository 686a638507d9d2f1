/*
 * Caches the name and size text views of one inflated list row; it is stored as that row view's
 * tag.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.widget.TextView;

class CanvasItemViewHolder {
    final CanvasListAdapter adapter;
    TextView nameView;
    TextView sizeView;

    CanvasItemViewHolder(CanvasListAdapter adapter) {
        this.adapter = adapter;
    }
}
