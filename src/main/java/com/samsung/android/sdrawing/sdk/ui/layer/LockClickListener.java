/*
 * Toggles the lock of the layer at a fixed list position when its lock button is tapped. The
 * change listener can take over the tap by returning true from onLayerLock. Otherwise the layer
 * object, the manager and the button's selected state are all flipped.
 */
package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;


/**
 * OnClick listener class for locking functionality button
 * 
 */
class LockClickListener implements View.OnClickListener {
	
	final LayerAdapter adapter;
	private final int position;

	LockClickListener(LayerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//with no listener, or if it returns false, execute default action
		if (adapter.layerChangeListener == null || !adapter.layerChangeListener.onLayerLock(this.adapter.layers.get(this.position).getId())) {
				
				boolean oldState = adapter.layerManager.getLayers().get(this.adapter.layers.get(this.position).getId()).isLocked();
				adapter.layerManager.getLayers().get(this.adapter.layers.get(this.position).getId()).setLocked(!oldState);
				
				adapter.layerManager.setLayerLocked(this.adapter.layers.get(this.position).getId(), !oldState);
				v.setSelected( !v.isSelected() ? true : false );
				// Only unlocking reselects the layer and rebinds the list. Locking leaves the
				// selection and the rows as they are.
				if(oldState) {
					adapter.layerManager.selectLayer(this.adapter.layers.get(this.position).getId());
					adapter.notifyDataSetChanged();
				}
		}
	}
}
