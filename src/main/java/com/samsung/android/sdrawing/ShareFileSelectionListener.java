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
    public void onFileSelect(int index, int type, CharSequence text, CharSequence path)
    {
        // The index is stored on the activity first. Option C clears isActive and shares. Both then run SaveTask mode 2 with that option; other types only
        // store the index.
        activity.itemIndex = index;
        if (type == ShareManager.EXPORT_OPTION_B) {
            new SaveTask(activity, 2).execute(new Integer[] {
                    Integer.valueOf(ShareManager.EXPORT_OPTION_B)
            });
        } else if (type == ShareManager.EXPORT_OPTION_C) {
            CanvasConstants.isActive = false;
            activity.shareManager.exportUris(activity.drawingSurface, activity.itemIndex, null);
            new SaveTask(activity, 2).execute(new Integer[] {
                    Integer.valueOf(ShareManager.EXPORT_OPTION_C)
            });
        }
    }
}
