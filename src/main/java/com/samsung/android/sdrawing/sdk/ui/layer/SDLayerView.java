/*
 * Builds the layer panel: a LayerListView backed by a LayerAdapter, with add, delete and options
 * buttons wired to listener classes. The layers list is the same object the adapter reads, ordered
 * top layer first. addLayer and addLayerFromFile push the manager's new current layer to index 0,
 * and refreshLayers rebuilds the list from the manager's id-keyed map.
 */
package com.samsung.android.sdrawing.sdk.ui.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The LayerView Class
 *  
 */
public class SDLayerView extends LinearLayout {
	
	private LayerListView listView; //drag handler
	ArrayList<SDLayer> layers;
	ImageButton addButton, deleteButton;
	LayerAdapter adapter;
	SDLayerChangeListener layerChangeListener;
    LayerOptionsDialog optionsDialog;
    Context context;
    private LayoutInflater inflater;
    SDLayerManager layerManager;
    /**
     * Caps the size of the manager's layer map: 11 when the manager has a preview layer, otherwise
     * 10.
     */
    private int maxLayers;
    private View rootView;
    private ImageButton menuButton;
    final static String TAG = SDLayerView.class.getSimpleName();
    
    public SDLayerView(Context context, SDLayerManager layerManager) {
        super(context);
        this.context = context;
        this.layerManager = layerManager;
        this.initViews();
    }

	/**
	 * Adds a copy of the current layer, a default layer when bitmap is null, or the given bitmap
	 * as a layer, then puts the new current layer at the top and scrolls there. With a cap of 10,
	 * a map of size 9 still gets its layer but the add button is disabled. At size 10 nothing is
	 * added, yet true is returned.
	 */
	final boolean addLayer(boolean duplicate, Bitmap bitmap) {
		if (layerManager.getLayers().size()>= (maxLayers-1)) {
			Toast.makeText(context, "Layer limit reached max 10.", Toast.LENGTH_SHORT).show();
			if(layerManager.getLayers().size() == maxLayers)
				return true;
			addButton.setEnabled(false);
		}
		
		if (duplicate) 
			layerManager.duplicateCurrentLayer();
		else if (bitmap == null) 
			layerManager.addDefaultLayer();
		else 
			layerManager.addBitmapLayer(bitmap);
		
		// Relies on the add call having made the new layer current.
		layers.add(0, layerManager.getLayers().get(layerManager.getCurrentLayerId()));
		listView.setSelectionAfterHeaderView();
		adapter.notifyDataSetInvalidated();
		layerManager.selectLayer(layerManager.getCurrentLayerId());        
		
		return true;
	}
    
    private void initViews() {
    	if(layerManager.getPreviewLayer() != null)
    		maxLayers = 11;
    	else
    		maxLayers = 10;
    	
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(LayoutResources.layer_main, null);
        addView(rootView);
        addButton = (ImageButton) rootView.findViewById(ViewIdResources.layer_add_btn);
        deleteButton = (ImageButton) rootView.findViewById(ViewIdResources.layer_delete_btn);
        
        layers = new ArrayList<SDLayer>(); //starts with the first layer of the manager
        // Seeds the list with the layer keyed 1 only, so the delete button starts disabled.
        layers.add(layerManager.getLayers().get(1));
        if(layers.size() >= 2) deleteButton.setEnabled(true);
        else deleteButton.setEnabled(false);
        
        addButton.setOnClickListener(new AddLayerClickListener(this));
        deleteButton.setOnClickListener(new DeleteLayerClickListener(this));
        
		optionsDialog = new LayerOptionsDialog(this);
		menuButton = (ImageButton) rootView.findViewById(ViewIdResources.menulayer);
		menuButton.setOnClickListener(new LayerOptionsClickListener(this));
        
        listView = (LayerListView)rootView.findViewById(ViewIdResources.layer_list);
        adapter =  new LayerAdapter(context, layers, layerManager);
        listView.setAdapter(adapter);
        listView.setOnMoveCompletedListener(new LayerOrderChangeListener(this));
        listView.setOnItemClickListener(new LayerItemClickListener(this));
        
        layerManager.addUpdateListener(new LayerUpdateListener(this));
    }
	
	public void refreshLayers() {
		layers.clear();
		
		// Highest id first keeps the top layer at index 0, as addLayer does. Ids need not run
		// 1..n after removals, and the preview layer 300 is not listed.
		ArrayList<Integer> ids = new ArrayList<Integer>(layerManager.getLayers().keySet());
		ids.remove(Integer.valueOf(300));
		Collections.sort(ids, Collections.reverseOrder());
		for (Integer id : ids) { //highest layer id first
			layers.add(layerManager.getLayers().get(id));
		}
		
		// Selects the layer now at the top.
		layerManager.selectLayer(ids.get(0));
		// Add is re-enabled without checking the cap; setHeight is what disables it again when the
		// map holds maxLayers entries.
		addButton.setEnabled(true);
		if(layers.size() >= 2) deleteButton.setEnabled(true);
		else deleteButton.setEnabled(false);
		adapter.notifyDataSetChanged();
		
	}
	
	 public boolean addLayerFromFile(String filePath){
		  //decode the file into bitmap
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inMutable = true;
		 Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		 // Returns false only when the file cannot be decoded; otherwise addLayer's result is
		 // returned, which is true even at the cap.
		 if (bitmap == null)
			 return false;
		 // Scales the image to the manager's width and height so the new layer has the same size
		 // as the manager's canvas.
		 bitmap = Bitmap.createScaledBitmap(bitmap, layerManager.getWidth(), layerManager.getHeight(), true);
		 return this.addLayer(false, bitmap);
	}
	 
	 /**
	  * Needs the list to already carry LinearLayout.LayoutParams, since the cast would fail
	  * otherwise. It also disables add when the manager is full.
	  */
	 public void setHeight(int height) {
    	LayerListView layerList = (LayerListView)findViewById(ViewIdResources.layer_list);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layerList.getLayoutParams();
		   params.height = height;
		   layerList.setLayoutParams(params);
		   if( layerManager.getLayers().size() == maxLayers )
			   addButton.setEnabled(false);
	}
    
    /**
     * The lock and visibility click listeners treat a true return from onLayerLock or
     * onLayerVisibilityChange as handled and skip their own toggle.
     */
    public interface SDLayerChangeListener {
    	boolean onLayerSelected(int layerId);
		boolean onLayerCreate();
		boolean onLayerRemove(int layerId);
		boolean onLayerMerged();
		boolean onLayerVisibilityChange(int layerId);
		boolean onLayerLock(int layerId);
		boolean onLayerClear(int layerId);
		boolean onLayerLongPress();
    }
    
    /**
     * Also passes the listener to the adapter, whose row click listeners read it on each tap.
     */
    public void setLayerChngListener(SDLayerChangeListener layerChangeListener){
		this.layerChangeListener = layerChangeListener;
		if(adapter != null)
			adapter.setLayerChangeListener(layerChangeListener);
	}
}
