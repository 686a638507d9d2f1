/*
 * Discard button handler for the confirm dialog, branching on the mode it was built with: modes 3,
 * 6 and 7 first end any network session, 3 and 7 then start a new canvas, and mode 5 opens a new
 * canvas in the network-drawing layout.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;
import android.view.View;

class DiscardChangesClickListener implements DialogInterface.OnClickListener
{
    final SDrawingActivity activity;

    private final int mode;

    DiscardChangesClickListener(SDrawingActivity activity, int mode)
    {
        this.activity = activity;

        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((mode == 3)
                || (mode == 6)
                || (mode == 7)) {
            // The session is torn down only when a network manager exists; the UI factory's
            // manager is cleared and the surface's own manager takes its place.
            if (activity.networkManager != null) {

                activity.networkManager.disconnect();
                activity.uiFactory.setNetworkManager(null);
                activity.networkManager = activity.drawingSurface.getNetworkManager();

                activity.optionalMenu.setNetworkDrawingVisibility(View.VISIBLE, View.GONE);

                activity.toolMenu.setLocalMenuEnabled(true);
            }
            if ((mode == 3)
                    || (mode == 7)) {
                activity.drawingSurface.showCanvasSizeDialog(activity.getFragmentManager());
               // The new canvas name is set right after the size dialog is requested.
               activity.fileName = activity.createCanvasName();
            }
        } else if (mode == 5) {
            // Mode 5 keeps the network session, hiding the first panel, showing the second and
            // disabling the local menu.
            activity.drawingSurface.showCanvasSizeDialog(activity.getFragmentManager());
            activity.optionalMenu.setNetworkDrawingVisibility(View.GONE, View.VISIBLE);
            activity.toolMenu.setLocalMenuEnabled(false);
        }
    }
    }
