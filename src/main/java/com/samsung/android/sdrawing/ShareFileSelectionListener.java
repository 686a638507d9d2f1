package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.share.ShareManager;

class ShareFileSelectionListener implements ShareFileTypeDiaLog.SDShareFileSelectionListener
{
    final SDrawingActivity activity;

    ShareFileSelectionListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFileSelect(int fileType, int exportOption, CharSequence title, CharSequence description)
    {
        // The file type is stored on the activity first. The PENUP and share-sheet options then run
        // SaveTask mode 2 with that option, the share sheet after clearing isActive and sharing;
        // other options only store the file type.
        activity.shareFileType = fileType;
        if (exportOption == ShareManager.EXPORT_OPTION_PENUP) {
            new SaveTask(activity, 2).execute(new Integer[] {
                    Integer.valueOf(ShareManager.EXPORT_OPTION_PENUP)
            });
        } else if (exportOption == ShareManager.EXPORT_OPTION_SHARE_SHEET) {
            CanvasConstants.isActive = false;
            activity.shareManager.exportUris(activity.drawingSurface, activity.shareFileType, null);
            new SaveTask(activity, 2).execute(new Integer[] {
                    Integer.valueOf(ShareManager.EXPORT_OPTION_SHARE_SHEET)
            });
        }
    }
}
