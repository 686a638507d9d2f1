/*
 * Handles a tap on a preset row: it dismisses the dialog, then passes the width and height of the
 * preset at the row's fixed position to the dialog's item click listener.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.view.View;

class CanvasItemClickListener implements View.OnClickListener{
    final CanvasListAdapter adapter;
    private final int position;

    CanvasItemClickListener(CanvasListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.dialog.dismiss();
        this.adapter.dialog.itemClickListener.onItemClick(this.adapter.dialog.canvasAdapter.getPreset(this.position).width, this.adapter.dialog.canvasAdapter.getPreset(this.position).height);
    }

}
