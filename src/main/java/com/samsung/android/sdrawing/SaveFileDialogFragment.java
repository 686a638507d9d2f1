/*
 * Dialog that asks for a drawing's file name before saving, exporting, or saving ahead of opening
 * another file; saveMode chooses the layout and later the save task. onCreateView inflates the
 * layout, fills in the name, adjusts texts for modes 1 and 15, and attaches listeners that share
 * this fragment's package-private views and flags. The two Boolean flags carry the overwrite
 * prompt between SaveClickListener and CancelClickListener. The mode and presetName are also
 * written to the arguments, so a recreated instance can read them back.
 */
package com.samsung.android.sdrawing;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

public class SaveFileDialogFragment extends DialogFragment
{
    private RadioGroup fileTypeGroup;

    TextView fileNameField;

    LinearLayout qualityLayout;

    TextView overwriteText;

    TextView titleText;

    Button cancelButton;

    Button saveButton;

    /**
     * Set by SaveClickListener on the first press for an existing file and cleared by
     * CancelClickListener; while it is true, cancel restores the form instead of closing.
     */
    Boolean overwriteConfirmed = false;

    /**
     * True while the yes/no prompt is showing; SaveClickListener only overwrites when it is set.
     */
    Boolean awaitingOverwrite = false;

    SDrawingActivity activity;

    public int saveMode;

    /**
     * Only the three-argument constructor sets it; mode 15 hands it to SaveTask or to
     * callOpenFile.
     */
    public String presetName;

    /** Used when the framework recreates the dialog; the mode and name come back from the arguments. */
    public SaveFileDialogFragment()
    {
        super();
    }
	
	public SaveFileDialogFragment(SDrawingActivity activity, int saveMode, String presetName) 
    {
        super();
        this.activity = activity;
        this.presetName = presetName;
        this.saveMode = saveMode;
        // The Bundle is installed first because the following puts write into whatever
        // getArguments returns.
        setArguments(new Bundle());
        getArguments().putInt("saveMode", saveMode);
        getArguments().putString("presetName", presetName);
    }	

    public SaveFileDialogFragment(SDrawingActivity activity, int saveMode)
    {
        super();
        this.activity = activity;
        this.saveMode = saveMode;
        setArguments(new Bundle());
        getArguments().putInt("saveMode", saveMode);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // activity is null only after the no-argument constructor, so the host activity and saved
        // mode are read back; presetName stays null when the two-argument constructor stored none.
        if (activity == null) {
            activity = (SDrawingActivity) getActivity();
            saveMode = getArguments().getInt("saveMode");
            presetName = getArguments().getString("presetName");
        }
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.input_file_name, container);
        fileNameField = (TextView) view.findViewById(R.id.input_name);
        // An empty activity.fileName gets a generated name from createCanvasName; otherwise the
        // last name is shown again. This happens before the watcher is attached, so the prefilled
        // text is not validated.
        if (activity.fileName.length() == 0) {
            fileNameField.setText(activity.createCanvasName());
        } else {
            fileNameField.setText(activity.fileName);
        }
        fileNameField.setSelectAllOnFocus(true);
        fileNameField.addTextChangedListener(new FileNameTextWatcher(this));

        fileTypeGroup = (RadioGroup) view.findViewById(R.id.radio_layout_filetype);
        titleText = (TextView) view.findViewById(R.id.title);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        saveButton = (Button) view.findViewById(R.id.save_button);
        overwriteText = (TextView) view.findViewById(R.id.overwrite_text);
        qualityLayout = (LinearLayout) view.findViewById(R.id.quality_seekbar_layout);

        TextView progressTextView = (TextView) view.findViewById(R.id.quality_progress_value);
        SeekBar qualitySeekBar = (SeekBar) view.findViewById(R.id.quality_seekbar);
        qualitySeekBar.setOnSeekBarChangeListener(new QualitySeekBarListener(this,
                progressTextView, qualitySeekBar));

        // Export shows the format and quality rows, and uses overwriteText to show the target
        // directory path.
        if (saveMode == 1 /*export*/) {
            fileTypeGroup.setVisibility(View.VISIBLE);
            qualityLayout.setVisibility(View.VISIBLE);
            // Export seeds activity.exportQuality with the seekbar's current quality, so exporting
            // without touching the slider still uses a value.
            activity.exportQuality = qualitySeekBar.getProgress();
            overwriteText.setVisibility(View.VISIBLE);
            titleText.setText("Export");
            overwriteText.setText(String.format(getString(R.string.path), CanvasConstants.SAVE_DIRECTORY));
            progressTextView.setText("" + qualitySeekBar.getProgress());
            saveButton.setText("Export");
        }
        // Mode 15 keeps the save button but relabels cancel, and CancelClickListener then skips
        // saving and opens presetName instead.
        if (saveMode == 15 /*save the current drawing before opening another*/) {
            cancelButton.setText(getString(R.string.dont_save));
            overwriteText.setVisibility(View.VISIBLE);
            overwriteText.setText("Save Previous Drawing?");

        }
       
        // exportFileType starts at 1, the value FileTypeCheckListener uses for JPEG, and
        // SaveClickListener reads it to choose the export format.
        activity.exportFileType = 1;
        fileTypeGroup.setOnCheckedChangeListener(new FileTypeCheckListener(this,
                qualitySeekBar));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        // Focus plus SOFT_INPUT_STATE_VISIBLE brings the keyboard up on the name field;
        // SaveClickListener hides it again.
        fileNameField.requestFocus();
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }
}
