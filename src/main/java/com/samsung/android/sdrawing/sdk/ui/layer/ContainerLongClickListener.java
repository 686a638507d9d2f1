package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long click listener for a layer item's container.
 * <p>
 * Forwards the long press to the item long click listener of the adapter's ListView.
 * 
 * 
 */
class ContainerLongClickListener implements View.OnLongClickListener {
	final LayerAdapter adapter;

	ContainerLongClickListener(LayerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.selectedView = v;
		// The position comes from the tag set in LayerAdapter.getView.
		adapter.selectedPosition = (Integer)v.getTag();
		AdapterView.OnItemLongClickListener listener = adapter.listView.getOnItemLongClickListener();
		
		if (listener != null) listener.onItemLongClick(adapter.listView, adapter.selectedView, adapter.selectedPosition, adapter.selectedView.getId());
		// Returns false whatever the listener does, so the long press is reported as not consumed.
		return false;
	}
}
