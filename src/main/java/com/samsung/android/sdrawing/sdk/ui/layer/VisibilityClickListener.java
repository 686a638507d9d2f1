/*
 * Toggles the visibility of the layer at a fixed list position when its visibility button is
 * tapped. Unless the change listener returns true from onLayerVisibilityChange, the layer object,
 * the button's selected state and the manager are updated. The current layer is then reselected
 * and the list rebound so rows reflect the new state.
 */
package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;


/**
 *OnClick listener class for visibility functionality button
 * 
 * 
 */
class VisibilityClickListener implements View.OnClickListener {
	
	final LayerAdapter adapter;
	private final int position;

	VisibilityClickListener(LayerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// with no listener, or if it returns false, execute default action
		if (adapter.layerChangeListener == null || !adapter.layerChangeListener.onLayerVisibilityChange(this.adapter.layers.get(this.position).getId())) {
								
				
				boolean oldState = adapter.layerManager.getLayers().get(this.adapter.layers.get(this.position).getId()).isVisible();
				adapter.layerManager.getLayers().get(this.adapter.layers.get(this.position).getId()).setVisible(!oldState);
				
				v.setSelected(!v.isSelected());
				adapter.layerManager.setLayerVisibility(this.adapter.layers.get(this.position).getId(), !oldState);
				adapter.layerManager.selectLayer(adapter.layerManager.getCurrentLayerId());
				adapter.notifyDataSetChanged();
		}
	}
}
