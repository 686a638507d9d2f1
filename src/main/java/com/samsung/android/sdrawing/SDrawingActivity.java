/*
 * Hosts the drawing screen: onCreate builds the drawing surface with its tool, layer, history and
 * storage managers, then the toolbar, the tool menu and its popup menus, wiring them to small
 * listener objects that call back into this activity's package-visible fields and static call
 * helpers. dispatchTouchEvent slides the top tool-menu strip in and out. Picked, opened and
 * imported files arrive through onActivityResult, and sharing goes through ShareManager and the
 * share dialog. Unsaved edits are written to a temp project across onPause, onStop and onResume,
 * which share the isSaving and needsTempSave flags with the progress-dialog dismiss handler.
 */
package com.samsung.android.sdrawing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.samsung.android.sdrawing.gallery.ui.ImageGridActivity;
import com.samsung.android.sdrawing.sdk.SDrawing;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.history.SDHistoryManager;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.network.NetworkManager;
import com.samsung.android.sdrawing.sdk.network.NetworkManager.NetworkConnectivityListener;
import com.samsung.android.sdrawing.sdk.storage.SDStorageManager;
import com.samsung.android.sdrawing.sdk.ui.UiFactory;
import com.samsung.android.sdrawing.sdk.ui.insert.SDInsertView;
import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerView;
import com.samsung.android.sdrawing.sdk.ui.pallete.SDColorPalette;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSettingsView;
import com.samsung.android.sdrawing.sdk.ui.symmetry.SDSymmetryView;
import com.samsung.android.sdrawing.sdk.ui.toolbar.SDToolBar;
import com.samsung.android.sdrawing.sdk.ui.trace.SDTraceView;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.sdk.utils.ConfirmDialog;
import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;
import com.samsung.android.sdrawing.sdk.utils.LicenseExpiredException;
import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;
import com.samsung.android.sdrawing.share.ShareManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

public class SDrawingActivity extends FragmentActivity {

	/**
	 * Private preference file "ToolSettingsPref", from which restoreToolSettings reads the last
	 * selected tool and the last sub-tool of each tool category.
	 */
	SharedPreferences toolSettingsPrefs;
	public static int menuId22 = 22;
	public static int menuId23 = 23;
	public static int menuId24 = 24;
	public static int menuId25 = 25;
	Context context;
	String fileName;
	String filePath;
	boolean networkMode;
	SDToolMenu toolMenu;
	private FrameLayout mainLayout;

	private String tag = SDrawingActivity.class.getSimpleName();
	private SDStorageManager storageManager;
	Toast toast;
	LinearLayout toolMenuLayout;
	SDToolBar toolBar;
	LinearLayout selectionView;
	ToolManager toolManager;
	ShareManager shareManager;

	/**
	 * Canvas for creating the drawings
	 */
	SDSurface drawingSurface;
	SDHistoryManager historyManager;
	SDrawing sdDrawing;
	private SDLayerManager layerManager;
	SDColorPalette colorPalette;
	PopupWindow popupWindow;
	private PopupMenuView fileMenu;
	private PopupMenuView shareMenu;
	private PopupMenuView selectionMenu;
	private PopupMenuView colorMenu;
	SDLayerView layerView;
	private PopupMenuView layerMenu;
	private PopupMenuView traceMenu;
	SDTraceView traceTool;
	private PopupMenuView insertMenu;
	SDInsertView insertTool;
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult, which also
	 * hands the result on to ShareManager afterwards.
	 */
	final int requestOpenFile = 1001;
	final int requestGallery = 1002;
	final int requestImport = 1003;
	SDSymmetryView symmetryTool;
	private PopupMenuView symmetryMenu;
	PopupMenuView optionalMenu;
	private PopupMenuView networkMenu;
	SDSettingsView settingsView;
	PopupMenuView settingsMenu;
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog;
	/**
	 * Menu identifiers passed to PopupMenuView and used as the clickedOption that
	 * showConfirmDialog and its button listeners act on; the colour menu is built with the literal
	 * 4, which has no constant here.
	 */
	final int menuNone = 0;
	final int menuFile = 1;
	final int menuOptional = 2;
	final int menuShare = 3;

	final int menuLayer = 5;
	final int menuTrace = 6;
	final int menuSelection = 7;
	final int menuInsert = 8;
	final int menuNetwork = 9;
	final int menuId10 = 10;
	final int menuSettings = 11;
	final int menuSymmetry = 12;
	final int menuId13 = 13;
	final int menuId14 = 14;
	final int menuGalleryInput = 15;
	final int menuId16 = 16;
	final int menuId17 = 17;
	final int menuId18 = 18;
	final int menuId19 = 19;
	final int menuId20 = 20;
	final int menuId21 = 21;
	
	final int defaultSize = 100;
	/**
	 * Starts at 0, the same value as menuNone.
	 */
	int currentMenu = 0;
	int exportFileType;
	int shareFileType;
	/**
	 * Flags for the tool-menu slide in dispatchTouchEvent: menuShowing keeps a second slide from
	 * starting while the finger stays in the strip, and menuHidden lets a lift schedule the
	 * follow-up animation only once.
	 */
	boolean menuHidden = false;
	boolean menuShowing = false;
	boolean selectionMode = false;
	/**
	 * True from an ACTION_DOWN inside the tool-menu strip until ACTION_UP or ACTION_CANCEL; while
	 * set, touches below the strip are consumed here.
	 */
	private boolean touchStarted = false;
	/**
	 * Placeholder size; onCreate replaces both values with the display's pixel width and height
	 * before the surface is sized.
	 */
	private int surfaceWidth = 100;
	private int surfaceHeight = 100;
	/**
	 * isSaving marks a temp or auto save in progress: autoSaveTempFile skips while it is set,
	 * onPause then decides no temp save, and onResume leaves the progress dialog up; needsTempSave
	 * carries onPause's decision to onStop.
	 */
	boolean isSaving = false;
	private boolean needsTempSave = false;
	int exportQuality;

	/**
	 * The no-argument Handler constructor binds these to the looper of the thread that builds the
	 * activity, so messages sent from worker threads are handled on that thread.
	 */
	Handler loadingDismissHandler = new LoadingDismissHandler(this);
	Handler progressDismissHandler = new ProgressDismissHandler(this);
	private SDToolBar.ToolBarListener toolBarListener = new ToolBarEventListener(
			this);
	/**
	 * One listener instance is given to every share dialog this activity opens; a dialog recreated
	 * by the framework builds its own from the host activity instead.
	 */
	private ShareFileTypeDiaLog.SDShareFileSelectionListener shareSelectionListener = new ShareFileSelectionListener(
			this);

	/**
	 * Only two option groups get text: trace and selection get disconnect wording with a cancel
	 * choice, share and layer get save wording; any other option shows empty texts. Both button
	 * listeners and the key listener receive clickedOption so they can carry on with the chosen
	 * menu after the user decides.
	 */
	private void showConfirmDialog(final int clickedOption) {
		ConfirmDialog alert = new ConfirmDialog(context);
		String title = "";
		String message = "";
		String positiveButtonText = "";
		String negativeButtonText = "";
		String neutralButtonText = "";
		if (clickedOption == menuTrace || clickedOption == menuSelection) {
			title = getResources().getString(R.string.disconnect_title);
			message = getResources().getString(R.string.disconnect_message);
			positiveButtonText = getResources().getString(
					R.string.disconnect_save);
			negativeButtonText = getResources().getString(
					R.string.disconnect);
			neutralButtonText = getResources().getString(
					R.string.action_cancel);
		} else if (clickedOption == menuShare || clickedOption == menuLayer) {
			title = getResources().getString(R.string.save);
			message = getResources().getString(R.string.save_message);
			positiveButtonText = getResources().getString(R.string.save);
			negativeButtonText = getResources().getString(R.string.unsave);
			neutralButtonText = "";
		}
		alert.setTitle(title).setMessage(message);
		alert.setPositiveButton(positiveButtonText, new SaveChangesClickListener(this,
				clickedOption));
		alert.setNegativeButton(negativeButtonText, new DiscardChangesClickListener(this,
				clickedOption));
		// Only the disconnect group has neutral text, so only it gets a third button.
		if (clickedOption == menuTrace || clickedOption == menuSelection) {
			alert.setNeutralButton(neutralButtonText,
					new CancelDialogClickListener(
							this));
		}
		alert.setKeyListener(new DialogKeyListener(this,
				clickedOption));
		alert.show();
	}

	/**
	 * Passes the picked path to the save-name fragment together with the option; onActivityResult
	 * takes this route when the canvas has edits.
	 */
	private void showGalleryInputDialog(final int clickedOption, String path) {
		DialogFragment dialog = new SaveFileDialogFragment(this,
				clickedOption, path);
		dialog.show(getFragmentManager(), "file_input_gallery");
	}

	/**
	 * Static helpers that let the listener classes reach this activity's private methods.
	 */
	static void callShowConfirmDialog(SDrawingActivity activity, int clickedOption) {
		activity.showConfirmDialog(clickedOption);
	}

	static void callOpenFile(SDrawingActivity activity, String imagePath) {
		activity.openFile(imagePath);
	}

	static boolean callIsValidFileName(SDrawingActivity activity, CharSequence target) {
		return activity.isValidFileName(target);
	}

	/**
	 * Accepts only letters, digits, spaces, underscores and hyphens, with at least one letter or
	 * digit somewhere. For example "my_drawing 2" matches, while "", "   " and "a.b" fail; the
	 * pattern is compiled on each call.
	 */
	private boolean isValidFileName(CharSequence target) {
		return Pattern.compile("^[A-Za-z0-9 _-]*[A-Za-z0-9][A-Za-z0-9 _-]*$")
				.matcher(target).matches();
	}

	private void showShareDialog(int exportType) {
		ShareFileTypeDiaLog dialog = new ShareFileTypeDiaLog(exportType, context);
		dialog.setSelectionListener(shareSelectionListener);
		dialog.show(getFragmentManager(), "file_share");
	}

	/**
	 * Same save-name fragment as the gallery route but without a path, under the tag "file_input".
	 */
	final void showFileInputDialog(final int clickedOption) {
		DialogFragment dialog = new SaveFileDialogFragment(this,
				clickedOption);
		dialog.show(getFragmentManager(), "file_input");
	}

	static void callShowShareDialog(SDrawingActivity activity, int exportType) {
		activity.showShareDialog(exportType);
	}

	/**
	 * Set by setupNetworkDrawing from connectNetwork, then replaced by stopNetworkManager's result
	 * when network mode is off.
	 */
	NetworkManager networkManager = null;
	private NetworkConnectivityListener networkConnectivityListener = new NetworkStateListener(
			this);

	/**
	 * connectNetwork is always called first. When networkMode is false, stopNetworkManager then
	 * stops network drawing and the manager becomes null.
	 */
	final void setupNetworkDrawing() {
		networkManager = drawingSurface.connectNetwork(1,
				networkConnectivityListener);
		if (networkMode) {
			uiFactory.setNetworkManager(networkManager);
			networkMenu.setNetworkOptions(1);
		} else {
			networkManager = drawingSurface.stopNetworkManager();
		}
	}

	private SDSettingsView.SDPropertyChangeListener propertyListener = new ToolPropertyChangeListener(
			this);

	/**
	 * Needs optionalMenu, traceMenu, symmetryMenu and insertMenu to exist; onCreate calls it right
	 * after optionalMenu is built, the last of the four. The stop-network listener type is also
	 * reused for the network menu's exit button.
	 */
	private void setupToolListeners() {
		optionalMenu.setShareListener(new ShareClickListener(this));
		optionalMenu
				.setStartNetworkDrawingListener(new StartNetworkDrawingClickListener(
						this));
		optionalMenu.setStopNetworkDrawingListener(new StopNetworkDrawingClickListener(
				this));
		optionalMenu.setEditBitmapListener(new ToolBarShowClickListener(this));
		traceMenu.setTraceCancelListener(new TraceCancelClickListener(
				this));
		symmetryMenu.setSymmetryCancelListener(new SymmetryCancelClickListener(
				this));
		insertMenu.setInsertCancelListener(new InsertCancelClickListener(this));
		optionalMenu.setInsertListener(new InsertClickListener(this));
	}

	/**
	 * Builds a map from tool category to its saved sub-tool, keeping only values above zero:
	 * categories A and B with stored 3 and 0 give {A=3}. The map is applied before the saved tool
	 * is selected, and that tool's own sub-tool is then passed to the UI factory.
	 */
	private void restoreToolSettings() {
		int savedTool = ToolSettingsPrefs
				.getLastSelectedTool(toolSettingsPrefs);
		int[] toolCategoryIds = toolBar.getAllToolCategories();
		Map<Integer, Integer> subToolIdMap = new HashMap<Integer, Integer>();
		for (int i = 0; i < toolCategoryIds.length; i++) {
			int value = ToolSettingsPrefs.getLastSubTool(toolSettingsPrefs,
					toolCategoryIds[i]);
			if (value > 0)
				subToolIdMap.put(toolCategoryIds[i], value);
		}
		toolBar.setSubTools(subToolIdMap);
		toolBar.selectTool(savedTool);
		int savedSubTool = ToolSettingsPrefs.getLastSubTool(
				toolSettingsPrefs, savedTool);
		uiFactory.selectSubTool(savedSubTool);
	}

	/**
	 * Time.month is zero-based, hence the +1; %4d pads the year with spaces while the other fields
	 * are zero-padded to two digits. Only minutes are kept, so two calls within one minute give
	 * the same name.
	 */
	final String createCanvasName() {
		Time now = new Time();
		now.setToNow();
		String name = String.format("Canvas_%4d_%02d_%02d_%02d_%02d",
				now.year, now.month + 1, now.monthDay, now.hour, now.minute);

		return name;
	}
	/**
	 * Saves synchronously to the temp path, split into file name and parent directory for
	 * saveProject; isSaving is set for the duration so other paths that check it hold off.
	 */
	final void autoSaveTempFile() {
		if (!isSaving && drawingSurface.hasUnsavedChanges()) {
			isSaving = true;
			File temp = new File(sdDrawing.getTempFilePath());
			drawingSurface.saveProject(temp.getName(), temp.getParent());
			isSaving = false;
		}
	}

	/**
	 * A gesture that starts below the strip and then moves into it, while the menu is not already
	 * showing, animates the layout up by its own height over 100 ms; a gesture that starts inside
	 * the strip sets touchStarted and does not. On lift or cancel the bar animation runs 100 ms
	 * later, once per lift since menuHidden is set before posting.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getY() < toolMenuLayout.getHeight()) {
			touchStarted = true;
		}

		if (!touchStarted && ev.getY() < toolMenuLayout.getHeight()
				&& !menuShowing) {
			menuShowing = true;
			menuHidden = false;
			toolMenuLayout.animate()
					.y(toolMenuLayout.getY()
							- toolMenuLayout.getHeight()).setDuration(100);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			touchStarted = false;
			if (!menuHidden) {
				menuHidden = true;
				menuShowing = false;
				new Handler()
						.postDelayed(
								new ShowBarAnimationRunnable(
										this), 100);
			}
		}
		// Events of a gesture that began in the strip are swallowed once they move below it;
		// ACTION_UP still reaches the views because touchStarted was cleared just above.
		return touchStarted && ev.getY() > toolMenuLayout.getHeight() ? true
				: super.dispatchTouchEvent(ev);
	}

	/**
	 * Each button is enabled only when the history manager reports more than zero undo or redo
	 * steps.
	 */
	public void updateUndoRedoState() {
		if (historyManager.getUndoAvailability() > 0) {
			toolMenu.setUndoEnable(true);
		} else {
			toolMenu.setUndoEnable(false);
		}
		if (historyManager.getRedoAvailability() > 0) {
			toolMenu.setRedoEnable(true);
		} else {
			toolMenu.setRedoEnable(false);
		}
	}

	/**
	 * Expects fileMenu to exist; onCreate calls this right after creating it.
	 */
	public void setupFileMenuListeners() {
		fileMenu.setFileNewListener(new NewFileClickListener(this));
		fileMenu.setFileSaveListener(new SaveFileClickListener(this));
		fileMenu.setExportFileListener(new ExportFileClickListener(this));
		fileMenu.setGalleryOpenListener(new GalleryOpenClickListener(this));
		fileMenu.setHideOrShowMenuBarListener(new ToggleMenuBarClickListener(this));
		fileMenu.setExitListener(new BackClickListener(this));
	}

	/**
	 * Clearing tempSaveEnabled makes the onPause caused by launching the gallery skip the temp
	 * save; onPause sets it back to true.
	 */
	public void openGallery() {
		CanvasConstants.tempSaveEnabled = false;
		storageManager = drawingSurface.getStorageManager();
		Intent intent = new Intent(context, ImageGridActivity.class);
		intent.putExtra("Gallery", storageManager);
		startActivityForResult(intent, requestGallery);
	}

	/**
	 * After the branches below, the result is also handed to ShareManager, except when an import
	 * fails to decode and the method returns early.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == requestGallery || requestCode == requestOpenFile) {
				Uri selectedImage = data.getData();
				// Only the path part of the returned Uri is used as the file location.
				String imagePath = selectedImage.getPath();
				// isTouchHandled stands for "the canvas has edits that opening would replace".
				if (drawingSurface.isTouchHandled()) {
					showGalleryInputDialog(menuGalleryInput, imagePath);
				} else {
					openFile(imagePath);
				}
			} else if (requestCode == requestImport) {
				// Import decodes the picked content into a bitmap and gives it to the insert tool;
				// a decode failure shows a toast and stops there.
				Uri selectedImage = data.getData();
				Bitmap bitMap = null;
				InputStream stream = null;
				try {
					stream = getContentResolver().openInputStream(selectedImage);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				try {
					bitMap = BitmapFactory.decodeStream(stream);
					stream.close();
					// A null bitmap is turned into an exception so it reaches the same catch that
					// shows the failure toast.
					if (bitMap == null) {
						throw new Exception();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Failed to load File",
							Toast.LENGTH_SHORT).show();
					return;
				}
				insertTool.setInsertBitmap(bitMap);
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancelled import tells the tool menu so it can leave insertion.
			if (requestCode == requestImport) {
				toolMenu.setInsertCanceled(true);
			}
		}
		shareManager.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * For "/sdcard/art/cat.tiff", folderIndex points just past the last slash, extension is
	 * ".tiff" and fileName becomes "cat". Only ".tiff" and ".bme" are accepted, matched
	 * case-sensitively, so ".TIFF" and names without a dot get the wrong-type toast.
	 */
	private void openFile(String imagePath) {
		filePath = imagePath;
		int folderIndex = filePath.lastIndexOf("/") + 1;
		int extensionIndex = filePath.lastIndexOf(".");
		String extension = extensionIndex < 0 ? "" : filePath.substring(extensionIndex);
		if (extension.equals(".tiff") || extension.equals(".bme")) {
			fileName = filePath.substring(folderIndex, extensionIndex);
			new LoadFileTask(this).execute();
			// The undo/redo state and the opened or empty-document toast are read right after
			// execute returns.
			updateUndoRedoState();
			toolMenu
					.setUndoEnable(historyManager.getUndoAvailability() > 0);
			toolMenu
					.setRedoEnable(historyManager.getRedoAvailability() > 0);
			if (!drawingSurface.isEmptyDocument()) {
				SDMediaUtils.showToast(context, fileName + " opened", Toast.LENGTH_SHORT);
			} else {
				SDMediaUtils.showToast(context, "" + ErrorMessages.getMessage(148),
						Toast.LENGTH_SHORT);
			}
		} else {
			SDMediaUtils.showToast(context, "Wrong File Type", Toast.LENGTH_SHORT);
		}
		// The file-loaded flag is set on both branches, including the wrong-type one.
		toolMenu.setFileLoaded(true);
	}

	/**
	 * Back closes things in priority order: an open popup window, then the tool menu, then
	 * insertion mode, and only then asks whether to exit, exit with saving, or stay.
	 */
	@Override
	public void onBackPressed() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			if (toolMenu != null && toolMenu.isShowing()) {
				toolMenu.dismiss();
			} else if (drawingSurface != null
					&& drawingSurface.isInsertionEnabled()) {
				
				drawingSurface.toggleInsertion(false);
			} else {
				new ConfirmDialog(context).setTitle("Exit")
						.setMessage("Exit Drawing?")
						.setNegativeButton("Exit", new FinishDialogClickListener(this))
						.setNeutralButton("Cancel", new EmptyDialogClickListener(this))
						.setPositiveButton("Save & Exit", new SaveAndExitClickListener(this))
						.show();
			}
		}
	}

	/**
	 * Only one window is dismissed per change, the popup window taking priority over the tool
	 * menu.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else if (toolMenu != null && toolMenu.isShowing()) {
			toolMenu.dismiss();
		}
	}
	UiFactory uiFactory;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolSettingsPrefs = getSharedPreferences("ToolSettingsPref",
				Context.MODE_PRIVATE);
		context = this;
		fileName = "";
		networkMode = false;
		// Created before the early returns below, so the lifecycle methods that touch it have an
		// object even when setup stops at the SDrawing check.
		progressDialog = new ProgressDialog(context);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_layout);
		// If SDrawing cannot be built, a non-cancelable dialog is shown and onCreate returns,
		// leaving the surface, menus and managers null; onBackPressed, onPause and onDestroy check
		// for that.
		try {
			sdDrawing = new SDrawing(this);
		} catch (LicenseExpiredException e) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle("SDrawing Expired!");
			alertDialog.setMessage(e.getMessage());
			alertDialog.setCancelable(false);
			OnClickListener clickListener = new FinishActivityListener(this);
			alertDialog.setPositiveButton("Ok", clickListener);
			alertDialog.show();
			return;
		} catch (IllegalStateException e) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(getString(R.string.app_name) + " Error!");
			alertDialog
					.setMessage("Application not compatiable with the current OS!");
			alertDialog.setCancelable(false);
			OnClickListener clickListener = new ExitActivityListener(this);
			alertDialog.setPositiveButton("Ok", clickListener);
			alertDialog.show();
			return;
		}
		mainLayout = (FrameLayout) findViewById(R.id.main_layout);
		toolMenuLayout = (LinearLayout) findViewById(R.id.SDToolMenuLayout);
		toast = Toast.makeText(context, "Allowed Character A-Z a-z 0-9 - _",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		// The surface starts at the full display size in pixels.
		int displayWidth = CanvasConstants.getDisplayMetrics(context).widthPixels;
		int displayHeight = CanvasConstants.getDisplayMetrics(context).heightPixels;
		surfaceWidth = displayWidth;
		surfaceHeight = displayHeight;
		drawingSurface = new SDSurface(this, displayWidth, displayHeight,
				new SurfaceModeListener(this));
		// The tool, layer and history managers come from the surface, and ShareManager shares the
		// surface's storage manager.
		toolManager = drawingSurface.getToolManager();
		layerManager = drawingSurface.getLayerManager();
		historyManager = drawingSurface.getHistoryManager();
		shareManager = new ShareManager(this, drawingSurface.getStorageManager());
		drawingSurface.setSurfaceSize(surfaceWidth, surfaceHeight);
		historyManager.setListener(new HistoryResetListener(this));
		drawingSurface.setSurfaceTapListener(new SurfaceTapListener(this));
		mainLayout.addView(drawingSurface);
		uiFactory = new UiFactory(
				this, drawingSurface);
		toolBar = uiFactory.createToolBar(true, toolBarListener);

		// Toolbar is placed at the bottom of the main layout
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		mainLayout.addView(toolBar, layoutParams);
		settingsView = uiFactory.createSettingsView(true, propertyListener);
		// The settings view's sub-toolbar is attached to the main toolbar so both drive the same
		// tool settings.
		settingsMenu = new PopupMenuView(this, menuSettings,
				settingsView);
		popupWindow = new PopupWindow();
		toolBar.setSubToolBar(settingsView.getSubToolBar());
		toolMenu = new SDToolMenu(this, drawingSurface);
		toolMenu.setUndoEnable(false);
		toolMenu.setRedoEnable(false);
		toolMenu.setPopupToolWindow(popupWindow);
		toolMenu.setColorPickerClickListener(new ColorPickerClickListener(this));
		toolMenu.setUndoOnClickListener(new UndoClickListener(this));
		toolMenu.setRedoOnClickListener(new RedoClickListener(this));
		toolMenu.setToolMenuListener(new SelectionMenuListener(this));

		layerView = uiFactory.createLayerView(new LayerChangeListener(this));
		layerMenu = new PopupMenuView(this, menuLayer, layerView);
		toolMenu.setLayerMenu(layerMenu);

		symmetryTool = uiFactory.createSymmetryView();
		symmetryMenu = new PopupMenuView(this, menuSymmetry,
				symmetryTool);
		toolMenu.setSymmetryMenu(symmetryMenu);

		traceTool = uiFactory.createTraceView();
		traceMenu = new PopupMenuView(this, menuTrace, traceTool);
		toolMenu.setTraceMenu(traceMenu);

		insertTool = uiFactory.createInsertView();
		insertTool.setDrawingSurface(drawingSurface);
		insertMenu = new PopupMenuView(this, menuInsert, insertTool);
		toolMenu.setInsertMenu(insertMenu);

		colorPalette = uiFactory
				.createColorPalette(new ColorPaletteListener(this));
		colorPalette.restoreSelectedColor(true);
		// Built with the literal 4, as noted at the menu constants.
		colorMenu = new PopupMenuView(this, 4, colorPalette);
		toolMenu.setColorMenu(colorMenu);
		toolMenu.setColorPalette(colorPalette);
		
		fileMenu = new PopupMenuView(this, menuFile);
		setupFileMenuListeners();
		toolMenu.setFileMenu(fileMenu);

		shareMenu = new PopupMenuView(this, menuShare);
		shareMenu.setFacebookShareListener(new FacebookShareClickListener(this));
		shareMenu.setPenUpShareListener(new PenupShareClickListener(this));
		shareMenu.setMoreShareListener(new MoreShareClickListener(this));
		fileMenu.setAboutOpenListener(new AboutDialogClickListener(this));
		fileMenu.setHelpOpenListener(new HelpClickListener(this));
		// The share menu is what the tool menu receives as its settings menu.
		toolMenu.setSettingsMenu(shareMenu);

		selectionMenu = new PopupMenuView(this, menuSelection);
		// selectionView is the view returned when the selection-rectangle listener is set.
		selectionView = selectionMenu
				.setSelectionRectListener(new SelectionRectClickListener(this));
		toolMenu.setSelectionMenu(selectionMenu);

		optionalMenu = new PopupMenuView(this, menuOptional);
		setupToolListeners();
		toolMenu.setOptionalMenu(optionalMenu);
		networkMenu = new PopupMenuView(this, menuNetwork);
		networkMenu.setNetworkExitListener(new StopNetworkDrawingClickListener(this));
		toolMenu.setNetworkMenu(networkMenu);
		// The optional menu starts hidden.
		optionalMenu.setVisibility(View.GONE);
		toolMenuLayout.addView(toolMenu);
		// Runs only after the toolbar and UI factory exist, since it selects tools through both.
		restoreToolSettings();
		// The loading dialog is non-cancelable, so back does not close it while the worker thread
		// started next runs.
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("Initializing...");
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		new Thread(new ToolRefreshRunnable(this)).start();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Help progress lives in the default preferences, not in ToolSettingsPref; the help
		// activity is started until the basic help is marked complete.
		boolean helpCompleted = ToolSettingsPrefs.isBasicHelpCompleted(prefs);
		if (helpCompleted == false) {
			startActivity(new Intent(this, SDAppLaunchHelpActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		// Each release is null-checked because onCreate may have stopped before building these
		// objects.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (drawingSurface != null)
			drawingSurface.flush();
		if (sdDrawing != null)
			sdDrawing.release();
		super.onDestroy();
	}

	/**
	 * The non-short-circuit & calls hasUnsavedChanges whenever onCreate made the surface.
	 * tempSaveEnabled is then reset, so only the single pause after openGallery is skipped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The decision made here is carried to onStop, which starts the actual save.
		needsTempSave = !isSaving & CanvasConstants.tempSaveEnabled & (drawingSurface != null && drawingSurface.hasUnsavedChanges());
		CanvasConstants.tempSaveEnabled = true;		
		// Only the non-cancelable progress dialog is shown here; the save itself starts in onStop.
		if (needsTempSave) {
			progressDialog.setMessage(context.getResources().getString(
					R.string.temp_save));
			progressDialog.setMessage(context.getResources().getString(
					R.string.temp_save));
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts a message so the dismiss handler closes the progress dialog; while a save is still
		// running the dialog is left up.
		if (!isSaving) {
			Message msg = new Message();
			progressDismissHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// needsTempSave is not cleared here; the next onPause computes it again.
		if (needsTempSave) {
			// Set before the thread starts so the onResume and onPause that follow see a save in
			// progress.
			isSaving = true;
			CountDownLatch latch = new CountDownLatch(1);
			Thread tmpSaveThread = new Thread(new TempSaveRunnable(this, latch));
			tmpSaveThread.start();
			try {
				// The latch is awaited only when the activity is finishing, so the process stays
				// until the save counts it down; otherwise onStop returns at once and the save
				// continues on its own thread.
				if(isFinishing()) {
					latch.await();
				}
			} catch (Exception e) {
			
			}
		}
	}
}
