/*
 * Save button handler for the confirm dialog: in modes 3, 6 and 7 it ends any network session and
 * then opens the file input dialog with that mode, and in mode 5 it opens the input dialog while
 * keeping the network-drawing layout.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;
import android.view.View;

class SaveChangesClickListener implements DialogInterface.OnClickListener
{
    final SDrawingActivity activity;

    private final int mode;

    SaveChangesClickListener(SDrawingActivity activity, int mode)
    {
        this.activity = activity;

        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((mode == 3)
                || (mode == 6)
                || (mode == 7)) {
            // Tear-down runs only if a network manager exists; afterwards the surface's own
            // manager takes its place.
            if (activity.networkManager != null) {

                activity.networkManager.disconnect();
                activity.uiFactory.setNetworkManager(null);
                activity.toolMenu.setLocalMenuEnabled(true);
                activity.optionalMenu.setNetworkDrawingVisibility(View.VISIBLE, View.GONE);
                activity.networkManager = activity.drawingSurface.getNetworkManager();
            }
            if ((mode == 3)
                    || (mode == 7)
                    || (mode == 6))
                activity.showFileInputDialog(mode);
        } else if (mode == 5) {
            // The mode is passed on unchanged, so the input dialog receives the same value this
            // confirm handler was built with.
            activity.showFileInputDialog(mode);

            activity.optionalMenu.setNetworkDrawingVisibility(View.GONE, View.VISIBLE);
            activity.toolMenu.setLocalMenuEnabled(false);
        }
    }
}
