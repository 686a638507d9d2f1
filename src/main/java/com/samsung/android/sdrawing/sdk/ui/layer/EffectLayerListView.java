package com.samsung.android.sdrawing.sdk.ui.layer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Layer list of the effect panel: one thumbnail row per drawing layer, newest on top, with the
 * current layer highlighted. When selectable, a tap on a row makes that layer current; with an
 * effect panel, its command listener then hears which layer was left, so that layer gets its
 * original back and the preview is taken from the new one.
 */
public class EffectLayerListView extends LinearLayout implements View.OnClickListener {
    private final SDLayerManager layerManager;
    private final SDSurface surface;
    private final boolean selectable;
    private final SDLayerEffectView effectView;
    private View selectedRow;

    public EffectLayerListView(Context context, SDLayerManager layerManager, SDSurface surface,
            boolean selectable, SDLayerEffectView effectView) {
        super(context);
        this.layerManager = layerManager;
        this.surface = surface;
        this.selectable = selectable;
        this.effectView = effectView;
        setOrientation(VERTICAL);
        refresh();
    }

    public void setLayerListParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    /**
     * Rebuilds the rows from the layer manager. The preview layer (300) is not listed.
     */
    public void refresh() {
        removeAllViews();
        selectedRow = null;
        ArrayList<Integer> ids = new ArrayList<Integer>(layerManager.getLayers().keySet());
        ids.remove(Integer.valueOf(300));
        Collections.sort(ids, Collections.reverseOrder());
        int height = getResources().getDimensionPixelSize(R.dimen.list_layer_height);
        int padding = height / 16;
        for (int id : ids) {
            ImageView row = new ImageView(getContext());
            row.setImageBitmap(layerManager.getLayers().get(id).getBitmap());
            row.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(getResources().getColor(R.color.gray));
            row.setTag(id);
            if (selectable)
                row.setOnClickListener(this);
            addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (id == layerManager.getCurrentLayerId())
                highlight(row);
        }
    }

    /**
     * Removes the highlight from the current layer's row.
     */
    public void clearSelection() {
        if (selectedRow != null)
            selectedRow.setBackgroundColor(getResources().getColor(R.color.gray));
        selectedRow = null;
    }

    /**
     * Rebuilds the rows and lays the list out again.
     */
    public void refreshLayout() {
        refresh();
        requestLayout();
    }

    private void highlight(View row) {
        clearSelection();
        row.setBackgroundColor(Color.GRAY);
        selectedRow = row;
    }

    @Override
    public void onClick(View row) {
        int id = (Integer) row.getTag();
        int previous = layerManager.getCurrentLayerId();
        if (id == previous)
            return;
        layerManager.selectLayer(id);
        highlight(row);
        if (effectView != null) {
            effectView.resetSelection();
            if (effectView.commandListener != null) {
                effectView.commandListener.onEffectLayerChanged(previous);
                // The left layer got its original back after the selection composed the other
                // layers, so the native side composes them again.
                layerManager.updateAllLayerProperties();
            }
            effectView.refreshPreview();
        }
        surface.invalidate();
    }
}
