/*
 * Builds one popup panel from a numeric type. A constructor stores at most one embedded SDK view,
 * then setupLayout inflates the layout for that type, adds the stored view into its view_from_code
 * container where the type calls for one, and makes the panel this view's child. Callers then wire
 * the panel's buttons through the set...Listener methods. Each of these looks up an id inside
 * popupLayout, so a setter only works on a type whose layout contains that id. setOpenFileEnabled
 * reads galleryOpenButton, which only setGalleryOpenListener assigns, so that listener has to be
 * set first.
 */
package com.samsung.android.sdrawing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.ui.insert.SDInsertView;
import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerView;
import com.samsung.android.sdrawing.sdk.ui.pallete.SDColorPalette;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSettingsView;
import com.samsung.android.sdrawing.sdk.ui.symmetry.SDSymmetryView;
import com.samsung.android.sdrawing.sdk.ui.trace.SDTraceView;

public class PopupMenuView extends LinearLayout {
	private Context context = null;
	/**
	 * The inflated panel for the chosen type; every setter searches this, not the outer
	 * LinearLayout.
	 */
	private LinearLayout popupLayout = null;
	private LayoutInflater inflater = null;
	/**
	 * Assigned only in setGalleryOpenListener and read by setOpenFileEnabled.
	 */
	private LinearLayout galleryOpenButton = null;
	/**
	 * Looked up again on each setOpenFileEnabled call.
	 */
	private LinearLayout galleryGreyButton = null;
	/**
	 * At most one of these six SDK views is non-null: the one passed to the constructor that was
	 * used. setupLayout adds it for type 4, 5, 6, 8, 11 or 12.
	 */
	private SDInsertView insertView;
	private SDSymmetryView symmetryView;
	private SDLayerView layerView;
	private SDTraceView traceView;
	private SDColorPalette colorPalette;
	private SDSettingsView toolsView;

	/**
	 * For types whose layout embeds no SDK view, such as 1, 2, 3, 7 and 9.
	 */
	public PopupMenuView(Context context, int type) {
		super(context);
		
		this.context = context;
				
		setupLayout(type);
	}

	/**
	 * The type must be 8, the only case that adds insertView; with any other type the view is
	 * stored but never placed in the panel.
	 */
	public PopupMenuView(Context context, int type, SDInsertView view) {
		super(context);
		
		this.context = context;
		insertView = view;
				
		setupLayout(type);
	}
	
	/**
	 * The type must be 12, the only case that adds symmetryView.
	 */
	public PopupMenuView(
			Context context,
			int type,
			SDSymmetryView view) {
		super(context);
		
		this.context = context;
		symmetryView = view;
				
		setupLayout(type);
	}
	
	/**
	 * The type must be 6, the only case that adds traceView.
	 */
	public PopupMenuView(
			Context context,
			int type,
			SDTraceView traceView) {
		super(context);
		
		this.context = context;
		this.traceView = traceView;
				
		setupLayout(type);
	}
	
	/**
	 * The type must be 5, which adds layerView; setLayerName also depends on this field.
	 */
	public PopupMenuView(Context context, int type, SDLayerView view) {
		super(context);
		
		this.context = context;
		layerView = view;
				
		setupLayout(type);
	}

	/**
	 * The type must be 4, which adds colorPalette under a title.
	 */
	public PopupMenuView(Context context, int type, SDColorPalette view) {
		super(context);
		
		this.context = context;
		colorPalette = view;
				
		setupLayout(type);
	}
	
    /**
     * The type must be 11, which adds toolsView into popup_tools_layout.
     */
    public PopupMenuView(Context context, int type, SDSettingsView view) {
        super(context);
        
        this.context = context;
        toolsView = view;
                
        setupLayout(type);
    }
	
	/**
	 * Inflates with a null parent, so the layout's root layout_ attributes are not applied, and
	 * only attaches the panel after the switch. Example: type 4 inflates popup_common_layout, sets
	 * property_name to the color_palette string, makes it visible and appends colorPalette. Type 5
	 * uses the same layout but leaves property_name untouched.
	 */
	private void setupLayout(int i) {
		inflater = LayoutInflater.from(context);
		switch(i) {
			case 1 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_file_layout, null); 
				break;
			case 2 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_optional_layout, null); 
				break;
			case 3 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_settings_layout, null);
				break;
			case 4 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_common_layout, null);
				TextView textView = (TextView) popupLayout.findViewById(R.id.property_name); 
				textView.setText(context.getResources().getString(R.string.color_palette));
				textView.setVisibility(View.VISIBLE);
				((LinearLayout)popupLayout.findViewById(R.id.view_from_code)).addView(colorPalette);
				break;
			case 5 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_common_layout, null); 
				((LinearLayout)popupLayout.findViewById(R.id.view_from_code)).addView(layerView);
				break;
			// Types 6 and 8 share popup_trace_layout and differ only in the title string and the
			// embedded view.
			case 6 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_trace_layout, null); 
				((TextView)popupLayout.findViewById(R.id.property_name)).setText(context.getResources().getString(R.string.trace));
				((LinearLayout)popupLayout.findViewById(R.id.view_from_code)).addView(traceView);
				break;
			case 8 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_trace_layout, null); 
				((TextView)popupLayout.findViewById(R.id.property_name)).setText(context.getResources().getString(R.string.insert));
				((LinearLayout)popupLayout.findViewById(R.id.view_from_code)).addView(insertView);
				break;
			case 12 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_symmetry_layout, null); 
				LinearLayout linearlayout = ((LinearLayout)popupLayout.findViewById(R.id.view_from_code));
				linearlayout.addView(symmetryView);
				break;
			case 9 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_network_layout, null); 
				break;
			case 7 : 
				popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_selection_layout, null); 
				break;
		    case 11 : 
		        popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_tools_layout, null); 
		        ((LinearLayout)popupLayout.findViewById(R.id.view_from_code)).addView(toolsView);
		        break;
			default : 
				break;
		}
				
		// The panel becomes this view's child here, so each case only has to prepare popupLayout.
		addView(popupLayout);
		
		this.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Also returns the button, so the caller keeps a handle to it; this needs a layout that
	 * contains selection_rect.
	 */
	public LinearLayout setSelectionRectListener(OnClickListener selectionListener) {
		LinearLayout selectionButton = (LinearLayout)this.popupLayout.findViewById(R.id.selection_rect);
		selectionButton.setOnClickListener(selectionListener);
		return selectionButton;
	}
	
	/**
	 * Toggles only the start button. setNetworkDrawingVisibility sets start and stop together. The
	 * argument is a View visibility constant such as View.GONE.
	 */
	public void setNetworkEnableVisibility(int visibility) {
		LinearLayout startNetwork = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_enable);
		startNetwork.setVisibility(visibility);
	}
	
	/**
	 * The first value is applied to the start button and the second to the stop button.
	 */
	public void setNetworkDrawingVisibility(int startVisibility, int stopVisibility) {
		LinearLayout startNetwork = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_enable);
		LinearLayout stopNetwork = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_disable);		
		startNetwork.setVisibility(startVisibility);
		stopNetwork.setVisibility(stopVisibility);
	}
	
	/**
	 * Forwards to layerView, which only the SDLayerView constructor sets, so this needs a type 5
	 * popup built that way.
	 */
	public void setLayerName(String layerName) {
		this.layerView.addLayerFromFile(layerName);
	}
	
	public void setTemplateInsertMode(boolean mode) {
		LinearLayout templateInvisible = (LinearLayout) popupLayout.findViewById(R.id.template_invisible);
		LinearLayout template = (LinearLayout) popupLayout.findViewById(R.id.template);
		LinearLayout insertInvisible = (LinearLayout) popupLayout.findViewById(R.id.insert_invisible);
		LinearLayout insert = (LinearLayout) popupLayout.findViewById(R.id.insert);
		// Each real button has an _invisible placeholder. true shows template and insert and hides
		// both placeholders, false does the reverse, so exactly one view of each pair is visible.
		if(mode) {
			templateInvisible.setVisibility(View.GONE);
			template.setVisibility(View.VISIBLE);
			insertInvisible.setVisibility(View.GONE);
			insert.setVisibility(View.VISIBLE); 
		} else {
			templateInvisible.setVisibility(View.VISIBLE);
			template.setVisibility(View.GONE);
			insertInvisible.setVisibility(View.VISIBLE);
			insert.setVisibility(View.GONE); 
		}
	}
	
	/**
	 * Enables or disables open_file_button and its icon, swaps the gallery button with its grey
	 * copy and colours the label. Example: false hides galleryOpenButton, shows galleryGreyButton
	 * and turns the text grey.
	 */
	public void setOpenFileEnabled(boolean mode) {
		LinearLayout openFileButton = (LinearLayout) popupLayout.findViewById(R.id.open_file_button);
		ImageView open_icon = (ImageView) popupLayout.findViewById(R.id.open_drawing_imageview);
		TextView open_des = (TextView) popupLayout.findViewById(R.id.open_drawing_textview);
		galleryGreyButton = (LinearLayout) popupLayout.findViewById(R.id.open_gallery_button_grey);
		
		// Only the button and icon are disabled; the text is not disabled and is greyed by colour
		// alone.
		openFileButton.setEnabled(mode);
		open_icon.setEnabled(mode);
		if (mode) {
			galleryOpenButton.setVisibility(View.VISIBLE);
			galleryGreyButton.setVisibility(View.GONE);
			open_des.setTextColor(Color.BLACK);	
		} else {
			galleryOpenButton.setVisibility(View.GONE);
			galleryGreyButton.setVisibility(View.VISIBLE);
			open_des.setTextColor(Color.GRAY);	
		}
	}

	public void setAboutOpenListener(OnClickListener aboutOpenListener) {
		LinearLayout aboutButton = (LinearLayout) popupLayout.findViewById(R.id.about_view);
		aboutButton.setOnClickListener(aboutOpenListener);
	}
	
	/**
	 * No cast here, so edit_bitmap may be any view type.
	 */
	public void setEditBitmapListener(OnClickListener editListener) {
		popupLayout.findViewById(R.id.edit_bitmap).setOnClickListener(editListener);
	}

	public void setExitListener(OnClickListener exitListener) {
		LinearLayout exitButton = (LinearLayout) popupLayout.findViewById(R.id.exit_app_button);
		exitButton.setOnClickListener(exitListener);
	}

	public void setExportFileListener(OnClickListener exportListener) {
		LinearLayout exportButton = (LinearLayout) popupLayout.findViewById(R.id.export_button);
		exportButton.setOnClickListener(exportListener);
	}

	public void setFacebookShareListener(OnClickListener faceBookShareListener) {
		LinearLayout faceBookShareButton = (LinearLayout) popupLayout
				.findViewById(R.id.facebook_view);
		faceBookShareButton.setOnClickListener(faceBookShareListener);
	}

	public void setFileNewListener(OnClickListener newListener) {
		LinearLayout newFileButton = (LinearLayout) popupLayout.findViewById(R.id.new_file_button);
		newFileButton.setOnClickListener(newListener);
	}

	public void setFileSaveListener(OnClickListener saveListener) {
		LinearLayout saveFileButton = (LinearLayout) popupLayout.findViewById(R.id.save_file_button);
		saveFileButton.setOnClickListener(saveListener);
	}

	/**
	 * Also keeps the button in galleryOpenButton for later setOpenFileEnabled calls.
	 */
	public void setGalleryOpenListener(OnClickListener galleryOpenListener) {
		galleryOpenButton = (LinearLayout) popupLayout.findViewById(R.id.open_gallery_button);
		galleryOpenButton.setOnClickListener(galleryOpenListener);
	}

	public void setHelpOpenListener(OnClickListener helpOpenListener) {
		LinearLayout helpButton = (LinearLayout) popupLayout.findViewById(R.id.help_view);
		helpButton.setOnClickListener(helpOpenListener);
	}

	public void setHideOrShowMenuBarListener(OnClickListener hideOrShowMenuBar) {
		LinearLayout menubar = (LinearLayout) popupLayout.findViewById(R.id.hide_or_show_menu_bar_button);
		menubar.setOnClickListener(hideOrShowMenuBar);
	}
	
	/**
	 * The insert, symmetry and trace cancel setters all target close_tools_window and differ only
	 * in name; within one popup, the listener set last replaces earlier ones.
	 */
	public void setInsertCancelListener(OnClickListener cancelListener) {
		ImageButton cancelButton = (ImageButton) popupLayout.findViewById(R.id.close_tools_window);
		cancelButton.setOnClickListener(cancelListener);
	}
	
	public void setInsertListener(OnClickListener insertListener) {
		LinearLayout insertButton = (LinearLayout) popupLayout.findViewById(R.id.insert);
		insertButton.setOnClickListener(insertListener);
	}

	public void setMoreShareListener(OnClickListener moreShareListener) {
		LinearLayout moreShareButton = (LinearLayout) popupLayout.findViewById(R.id.more_share);
		moreShareButton.setOnClickListener(moreShareListener);
	}

	public void setNetworkChatListener(OnClickListener networkChatListener) {
		LinearLayout networkChatButton = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_chat);
		networkChatButton.setOnClickListener(networkChatListener);
	}
	
	public void setNetworkExitListener(OnClickListener networkExitListener) {
		LinearLayout networkExitButton = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_exit);
		networkExitButton.setOnClickListener(networkExitListener);
	}
	
	public void setNetworkInviteListener(OnClickListener networkInviteListener) {
		LinearLayout networkInviteButton = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_invite);
		networkInviteButton.setOnClickListener(networkInviteListener);
	}
	
	/**
	 * Chat and participants are hidden in every case. owner 1 hides the invite button, owner 2
	 * shows it, and any other value leaves the invite button as it was.
	 */
	public void setNetworkOptions(int owner) {
		LinearLayout networkInviteButton = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_invite);
		popupLayout.findViewById(R.id.network_drawing_chat).setVisibility(View.GONE);
		popupLayout.findViewById(R.id.network_drawing_participants).setVisibility(View.GONE);
	    if (owner == 1) {
	      networkInviteButton.setVisibility(View.GONE);
	    } else if (owner == 2) {
	      networkInviteButton.setVisibility(View.VISIBLE);
	    }
	}
	
	public void setNetworkParticipantsListener(OnClickListener networkParticipantsListener) {
		LinearLayout networkParticipantsButton = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_participants);
		networkParticipantsButton.setOnClickListener(networkParticipantsListener);
	}

	public void setPenUpShareListener(OnClickListener penUpShareListener) {
		LinearLayout penUpShareButton = (LinearLayout) popupLayout.findViewById(R.id.penup_view);
		penUpShareButton.setOnClickListener(penUpShareListener);
	}
	
	public void setShareListener(OnClickListener shareListener) {
		LinearLayout shareButton = (LinearLayout) popupLayout.findViewById(R.id.share);
		shareButton.setOnClickListener(shareListener);
	}
	
	/**
	 * This is the same network_drawing_enable button whose visibility setNetworkEnableVisibility
	 * and setNetworkDrawingVisibility control.
	 */
	public void setStartNetworkDrawingListener(OnClickListener startListener) {
		LinearLayout startNetwork = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_enable);
		startNetwork.setOnClickListener(startListener);
	}

	public void setStopNetworkDrawingListener(OnClickListener stopListener) {
		LinearLayout stopNetwork = (LinearLayout) popupLayout.findViewById(R.id.network_drawing_disable);
		stopNetwork.setOnClickListener(stopListener);
	}
	
	public void setSymmetryCancelListener(OnClickListener cancelListener) {
		ImageButton cancelButton = (ImageButton) popupLayout.findViewById(R.id.close_tools_window);
		cancelButton.setOnClickListener(cancelListener);
	}
	
	public void setSymmetryListener(OnClickListener symmetryListener) {
		LinearLayout symmetryButton = (LinearLayout) popupLayout.findViewById(R.id.symmetry);
		symmetryButton.setOnClickListener(symmetryListener);
	}
		
	public void setTemplateListener(OnClickListener templateListener) {
		LinearLayout templateButton = (LinearLayout) popupLayout.findViewById(R.id.template);
		templateButton.setOnClickListener(templateListener);
	}
	
	public void setTraceCancelListener(OnClickListener cancelListener) {
		ImageButton cancelButton = (ImageButton) popupLayout.findViewById(R.id.close_tools_window);
		cancelButton.setOnClickListener(cancelListener);
	}
	
	public void setTraceListener(OnClickListener traceListener) {
		LinearLayout traceButton = (LinearLayout) popupLayout.findViewById(R.id.trace);
		traceButton.setOnClickListener(traceListener);
	}
  
}
