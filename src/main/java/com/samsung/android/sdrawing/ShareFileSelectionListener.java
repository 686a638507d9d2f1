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
        // The file type is stored on the activity first. Options B and C then run SaveTask mode 2
        // with that option, C after clearing isActive and sharing; other options only store the
        // file type.
        activity.shareFileType = fileType;
        if (exportOption == ShareManager.EXPORT_OPTION_B) {
            new SaveTask(activity, 2).execute(new Integer[] {
                    Integer.valueOf(ShareManager.EXPORT_OPTION_B)
            });
        } else if (exportOption == ShareManager.EXPORT_OPTION_C) {
            CanvasConstants.isActive = false;
            activity.shareManager.exportUris(activity.drawingSurface, activity.shareFileType, null);
            new SaveTask(activity, 2).execute(new Integer[] {
                    Integer.valueOf(ShareManager.EXPORT_OPTION_C)
            });
        }
    }
}
