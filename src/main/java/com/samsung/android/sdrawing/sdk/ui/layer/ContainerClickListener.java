package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click listener for a layer item's container.
 * Forwards the click to the item click listener of the adapter's ListView.
 * 
 */
class ContainerClickListener implements View.OnClickListener {
	final LayerAdapter adapter;
	
	ContainerClickListener(LayerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedView = v;
		// The position comes from the tag set in LayerAdapter.getView.
		adapter.selectedPosition = (Integer)v.getTag();
		AdapterView.OnItemClickListener listener = adapter.listView.getOnItemClickListener();
		// The view's own id is passed as the item id, not the adapter's item id.
		if (listener != null) listener.onItemClick(adapter.listView, adapter.selectedView, adapter.selectedPosition, adapter.selectedView.getId());
	}
}
