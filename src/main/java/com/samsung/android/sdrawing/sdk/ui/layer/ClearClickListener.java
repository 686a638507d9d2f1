/*
 * Asks the layer manager to clear the layer at a fixed list position when its clear button is
 * tapped, but only if the manager's copy of that layer is visible and unlocked. A failed clear is
 * logged and recorded as error 146.
 */
package com.samsung.android.sdrawing.sdk.ui.layer;

import android.util.Log;
import android.view.View;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

/**
 *OnClick listener class for clear button
 * 
 * 
 */
class ClearClickListener implements View.OnClickListener {
	final LayerAdapter adapter;
	private final int position;

	ClearClickListener(LayerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean locked = adapter.layerManager.getLayers().get(adapter.layers.get(this.position).getId()).isLocked();
		if(adapter.layerManager.getLayers().get(adapter.layers.get(this.position).getId()).isVisible() && !locked)
		{
			if (!adapter.layerManager.clearLayer(adapter.layers.get(this.position).getId())) {
				Log.e(LayerAdapter.TAG, ErrorMessages.getMessage(146));
				ErrorMessages.setLastError(146);
			}
						    		    		
			// This runs even when clearLayer fails, so the listener gets onLayerClear for every
			// attempted clear, and the list is rebound afterwards.
			if (adapter.layerChangeListener != null) adapter.layerChangeListener.onLayerClear(adapter.layers.get(this.position).getId());
		    adapter.notifyDataSetChanged();
		}
	}
}
