package com.samsung.android.sdrawing.sdk.ui.layer;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 
 * A ViewHolder class is used to cache the references to the view
 * 
 */
class ViewHolder {
	
	/**
	 * Kept in each item view's tag by LayerAdapter.getView so recycled rows skip the findViewById
	 * lookups.
	 */
	ImageView preview;
	ImageButton lockButton;
	ImageButton clearButton;
	LinearLayout container;
	ImageButton visibilityButton;
	final LayerAdapter adapter;
	
	ViewHolder(LayerAdapter adapter) {
		this.adapter = adapter;
	}

}
