package com.samsung.android.sdrawing.sdk.ui.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.ColorResources;
import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

import java.util.ArrayList;

/**
 * LayerAdapter serves as an adapter for displaying and managing layer items within a ListView. It provides a view for each 
 * layer item, including bitmap previews, and interacts with the SDLayer class.
 * 
 */

public class LayerAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	ArrayList<SDLayer> layers;
	SDLayerView.SDLayerChangeListener layerChangeListener;
	
	int selectedPosition;
	LayerListView listView;
	View selectedView;
	
	SDLayerManager layerManager;
	final static String TAG = LayerAdapter.class.getSimpleName();
	
	/**
	 * Constructor for the LayerAdapter.
	 * 
	 * 
	 * @param context The context of the activity.
	 * @param layers A list of layers to be displayed.
	 * @param layerManager The SDLayerManager managing the layers.
	 */
	public LayerAdapter(Context context, ArrayList<SDLayer> layers, SDLayerManager layerManager){
		this.context = context;
		this.layerManager = layerManager;
		this.layers = layers;
        this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setLayerChangeListener(SDLayerView.SDLayerChangeListener layerChngListener){
		this.layerChangeListener = layerChngListener;
	}

	@Override
	public int getCount() {
		return layers.size();
	}

	@Override
	public Object getItem(int position) {
		return layers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the first index of this layer in the list, so it equals position unless the
		// same layer object is listed twice.
		return layers.indexOf(getItem(position));
	}

	/**
	 * Creates or reuses a view for a layer item, including bitmap preview and buttons for clearing, visibility and locking.
	 * 
	 * @param position The position of the item in the ListView.
	 * @param convertView The old view to reuse, if possible.
	 * @param parent The parent ViewGroup.
	 * @return A view for the layer item.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The first LayerListView parent is kept; the container listeners forward clicks through
		// it.
		if (listView == null && parent instanceof LayerListView) {
            listView = (LayerListView) parent;
        }
		
		// Positions past the end of the list get no view; otherwise inflate or reuse one.
		if (position >= layers.size())
			convertView = null;
		else {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(LayoutResources.layer_list_item, parent, false);
				
				holder = new ViewHolder(this);
				holder.container = ((LinearLayout) convertView.findViewById(ViewIdResources.bitmap_container));
				holder.preview = (ImageView) convertView.findViewById(ViewIdResources.layer_preview);
				holder.lockButton = (ImageButton) convertView.findViewById(ViewIdResources.layer_lock_btn);
				holder.clearButton = (ImageButton) convertView.findViewById(ViewIdResources.layer_clear_btn);
				holder.visibilityButton = (ImageButton) convertView.findViewById(ViewIdResources.layer_visibility_btn);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
            }
			
			// Rebound on every call because recycled views move between positions; the container
			// listeners read the position back from this tag.
			holder.container.setTag(position);
			
			SDLayer thisLayer = layers.get(position);
			Bitmap layerBitmap = thisLayer.getBitmap();
			
		    LinearLayout.LayoutParams params;
			float src_height = layerBitmap.getHeight();
		    float src_width = layerBitmap.getWidth();
		    // Dimensions are truncated to whole pixels before scaling.
		    float newHeight = (int) context.getResources().getDimension(DimenRes.list_layer_height);
		    float newWidth = (int) context.getResources().getDimension(DimenRes.list_layer_width);
		    
		    // The bitmap is scaled by the larger of its two ratios to fit the preview box while
		    // keeping its aspect. Example: 1080x1920 into 100x150 gives ratios 10.8 and 12.8, so
		    // it is scaled by 12.8 to 84x150.
		    float resize, ratio = (src_width*1.0f)/newWidth;
		    float ratio2 = (src_height*1.0f)/newHeight;
		    if(ratio < ratio2){
		    	resize = (src_height*1.0f)/newHeight;
		    	newWidth = (int)(src_width/resize);
		    }
		    else{
			    resize = (src_width*1.0f)/newWidth;
			    newHeight = (int)(src_height/resize);
		    }
		    
		    params = new LinearLayout.LayoutParams((int)newWidth, (int)newHeight);
		    holder.preview.setLayoutParams(params);
		    holder.preview.setImageBitmap(layerBitmap);

			if (layerManager.getCurrentLayerId() == layers.get(position).getId()) {
				holder.container.setBackgroundColor(context.getResources().getColor(ColorResources.selected_layer_color));
			} else {
				holder.container.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// New listeners on every bind so each captures this row's current position.
			holder.container.setOnClickListener(new ContainerClickListener(this));
			holder.container.setOnLongClickListener(new ContainerLongClickListener(this));

			holder.clearButton.setOnClickListener(new ClearClickListener(this, position));

			if (thisLayer.isLocked()) {
				holder.lockButton.setSelected(true);
			} else {
				holder.lockButton.setSelected(false);
			}
			
			holder.lockButton.setOnClickListener(new LockClickListener(this, position));
			
			// For visibility, selected means hidden, the reverse of the lock button.
			if (thisLayer.isVisible()) {
				holder.visibilityButton.setSelected(false);
				
			} else {
				holder.visibilityButton.setSelected(true);
			}
			
			holder.visibilityButton.setOnClickListener(new VisibilityClickListener(this, position));
		}

		return convertView;
	}
}
