/*
 * Runs a save, export or share request off the UI thread and reports the outcome on the UI thread.
 * onPreExecute puts a new progress dialog into the activity's progressDialog field. doInBackground
 * maps the request code to a result code through computeResult, and onPostExecute passes that code
 * to handleResult, which dismisses the dialog and shows the matching toast or follow-up. The task
 * reads and writes activity fields directly, including drawingSurface, fileName, exportQuality,
 * progressDialog and shareManager.
 */
package com.samsung.android.sdrawing;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;
import com.samsung.android.sdrawing.share.ShareManager;

class SaveTask extends AsyncTask {
	final SDrawingActivity activity;
	/**
	 * Read only by the open-after-save follow-ups 16 and 17; the two-argument constructor leaves
	 * it null.
	 */
	private String fileName;
	/**
	 * 1 shows the saving text, 2 the preparing text, and any other value leaves the dialog without
	 * a message.
	 */
	private int mode;
	
	public SaveTask(SDrawingActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	public SaveTask(SDrawingActivity activity, String fileName, int mode) {
		this.activity = activity;
		this.fileName = fileName;
		this.mode = mode;
	}
	
	// Returns 20 when an export fails and 0 for an unknown request.
	protected Integer computeResult(Integer... paramArgs) {
		// Only the first argument is read. Project save codes 8, 9, 12, 13, 14, 16 and 17 share
		// one save and keep their code, so handleResult can pick the toast and follow-up.
		if(paramArgs[0] == 8 || 
		         	paramArgs[0] == 9 ||
		         	paramArgs[0] == 12 ||
		         	paramArgs[0] == 13 ||
		         	paramArgs[0] == 14 ||
		         	paramArgs[0] == 16 ||
		         	paramArgs[0] == 17 ) {
			activity.drawingSurface.saveProject(activity.fileName, CanvasConstants.savePath);
		} else if (paramArgs[0] == 11 ) {
			// Code 11 also writes the temporary auto-save copy after the project save.
			activity.drawingSurface.saveProject(activity.fileName, CanvasConstants.savePath);
			activity.autoSaveTempFile();
		} else if(paramArgs[0] == 18) {
			// Export codes keep their value on success, and a false return rewrites them to 20.
			// Example: execute(18) with saveImageFile returning false yields 20 and the
			// export_failed toast. 18 passes exportQuality, while 19 and 10 call saveImage with 2
			// and 3.
			if(!activity.drawingSurface.saveImageFile(activity.fileName, CanvasConstants.savePath,1,activity.exportQuality))
				paramArgs[0] = 20;
		} else if(paramArgs[0] == 19) {
			if(!activity.drawingSurface.saveImage(activity.fileName, CanvasConstants.savePath, 2))
				paramArgs[0] = 20;
		} else if(paramArgs[0] == 10) {
		        if(!activity.drawingSurface.saveImage(activity.fileName, CanvasConstants.savePath, 3))
		            paramArgs[0] = 20;
		} else if(paramArgs[0] == ShareManager.EXPORT_OPTION_FACEBOOK) {
		} else if(paramArgs[0] == ShareManager.EXPORT_OPTION_PENUP) {
		} else if(paramArgs[0] == ShareManager.EXPORT_OPTION_SHARE_SHEET) {
		} else {
			// The listed share options pass through unchanged. Any other code becomes 0, which no
			// handleResult branch matches, so only the dialog is dismissed.
			paramArgs[0] = 0;
		}
		
		return paramArgs[0];
	}
	
	protected void handleResult(Integer result) {
		// Dismissed before any branch, so the dialog closes for every result, including 0 and 20.
		activity.progressDialog.dismiss();
		// Save codes pair with overwrite codes: 8/9, 11/12, 13/14 and 16/17 get the same follow-up
		// but a different toast.
		if(result == 8 || 
				result == 11 ||
				result == 13 ||
				result == 16) {
		    SDMediaUtils.showToast(
					activity.context, 
					activity.context.getResources().getString(R.string.saved_message), 
					Toast.LENGTH_SHORT);
			if(result == 13) {
				activity.drawingSurface.showCanvasSizeDialog(activity.getFragmentManager());
			} else if(result == 16) {
				SDrawingActivity.callOpenFile(activity, fileName);
			} else if(result == 11) {
				activity.finish();
			}
		} else if(result == 9 || 
				result == 12 ||
				result == 14 ||
				result == 17 ) {
		    SDMediaUtils.showToast(
					activity.context, 
					activity.context.getResources().getString(R.string.file_overwrite), 
					Toast.LENGTH_SHORT);
			if(result == 14) {
				activity.drawingSurface.showCanvasSizeDialog(activity.getFragmentManager());
			} else if(result == 17) {
				SDrawingActivity.callOpenFile(activity, fileName);
			} else if(result == 12) {
				activity.finish();
			}
		} else if(result == 18) {
			SDMediaUtils.showToast(
					activity.context, 
					activity.context.getResources().getString(R.string.export_as_jpeg), 
					Toast.LENGTH_SHORT);
		} else if(result == 19) {
			SDMediaUtils.showToast(
					activity.context, 
					activity.context.getResources().getString(R.string.export_as_png), 
					Toast.LENGTH_SHORT);
		} else if(result == 10) {
			SDMediaUtils.showToast(
					activity.context, 
					activity.context.getResources().getString(R.string.export_as_bmp), 
					Toast.LENGTH_SHORT);
		} else if(result == 20) {
			SDMediaUtils.showToast(
					activity.context, 
					activity.context.getResources().getString(R.string.export_failed), 
					Toast.LENGTH_SHORT);
		} else if(result == ShareManager.EXPORT_OPTION_FACEBOOK) {
			// Clears the global dirty flag, then shares the surface with a fixed title and
			// description.
			CanvasConstants.dirty=false;
			activity.shareManager.share(activity.drawingSurface, "TiTle", "Description");
		} else if(result == ShareManager.EXPORT_OPTION_PENUP) {
			activity.shareManager.shareAs(activity.drawingSurface, 2);
		}
	}
	
	@Override
	protected Object doInBackground(Object... paramArgs) {
		// execute(int) hands in an Object[], so the Integers are copied into an Integer[].
		return this.computeResult(java.util.Arrays.copyOf(paramArgs, paramArgs.length, Integer[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((Integer) result);
	}
	
	@Override
	protected void onPreExecute() {
		// A new dialog on each run, stored on the activity so that handleResult can dismiss it.
		activity.progressDialog = new ProgressDialog(activity.context);
		if(mode == 1) {
			activity.progressDialog.setMessage(activity.context.getResources().getString(R.string.saving_text));
		} else if(mode == 2) {
			activity.progressDialog.setMessage(activity.context.getResources().getString(R.string.preparing_text));
		}
		// Not cancelable, so the user cannot close it while the save runs; only handleResult
		// removes it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
