package com.samsung.android.sdrawing;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.samsung.android.sdrawing.share.ShareManager;

/**
 * Asks for the share file type, title and description, and reports them through
 * SDShareFileSelectionListener.
 */
public class ShareFileTypeDiaLog extends DialogFragment {
	TextView titleView;
	TextView descriptionView;
	TextView signatureView;
	RadioGroup shareTypeGroup;
	private RadioButton bmpRadio;
	private RadioButton rawRadio;
	private View separatorLine1;
	private View separatorLine2;
	Button shareButton;
	private Button cancelButton;
	int exportOption;
	boolean detailsShown;
	SDShareFileSelectionListener selectionListener;
	int selectedFileType;
	private Context context;

	/** Used when the framework recreates the dialog; the type comes back from the arguments. */
	public ShareFileTypeDiaLog() {
	}

	public ShareFileTypeDiaLog(int currentExportType, Context cntx) {
		context = cntx;
		exportOption = currentExportType;
		detailsShown = false;
		setArguments(new Bundle());
		getArguments().putInt("fileType", currentExportType);
	}

	public void setSelectionListener(
			SDShareFileSelectionListener selection) {
		selectionListener = selection;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		exportOption = getArguments().getInt("fileType");
		if (selectionListener == null) {
			selectionListener = new ShareFileSelectionListener((SDrawingActivity) getActivity());
		}
		// The title feature must be requested before the content view is inflated into the dialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = inflater.inflate(R.layout.share_file_layout, container);

		shareTypeGroup = (RadioGroup) layout
				.findViewById(R.id.radio_share_filetype);
		bmpRadio = (RadioButton) layout.findViewById(R.id.share_file_type_bmp);
		rawRadio = (RadioButton) layout.findViewById(R.id.share_raw_file);
		separatorLine1 = layout.findViewById(R.id.seperator_line_1);
		separatorLine2 = layout.findViewById(R.id.seperator_line_2);

		shareButton = (Button) layout.findViewById(R.id.share_button);
		cancelButton = (Button) layout.findViewById(R.id.share_cancel_button);

		signatureView = (TextView) layout.findViewById(R.id.app_signature);

		descriptionView = (TextView) layout.findViewById(R.id.description_input);
		titleView = (TextView) layout.findViewById(R.id.title_input);
		
		// The PENUP option hides the file-type radios and their separators, and relabels the share button
		// as continue.
		if(exportOption == ShareManager.EXPORT_OPTION_PENUP) {
			bmpRadio.setVisibility(View.GONE);
			rawRadio.setVisibility(View.GONE);
			separatorLine1.setVisibility(View.GONE);
			separatorLine2.setVisibility(View.GONE);
			shareButton.setText(R.string.continue_btn);
		}
		
		// selectedFileType is set to 1 before the listeners are attached.
		selectedFileType = 1;
		shareTypeGroup.setOnCheckedChangeListener(new ShareFileTypeCheckListener(this));
		shareButton.setOnClickListener(new ShareButtonListener(this));
		cancelButton.setOnClickListener(new ShareDismissListener(this));
		return layout;
	}

	public interface SDShareFileSelectionListener {
		/**
		 * fileType is the chosen file type (1 JPEG, 2 PNG, 3 BMP, 4 the drawing itself), and
		 * exportOption the export option the dialog was opened with. title and description come
		 * from the user's input.
		 */
		void onFileSelect(int fileType, int exportOption, CharSequence title, CharSequence description);
	}

}
