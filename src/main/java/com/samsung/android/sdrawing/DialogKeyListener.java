/*
 * Key handler for a dialog that, in mode 5, treats the back key as leaving network drawing: it
 * disconnects the current network manager, takes the drawing surface's manager in its place and
 * restores the local menus.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements DialogInterface.OnKeyListener
{
    final SDrawingActivity activity;

    private final int mode;

    DialogKeyListener(SDrawingActivity activity, int mode)
    {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Only the back key in mode 5 is handled; any other key or mode falls straight through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.mode == 5)) {
            Log.i("SDrawingActivity", "Reached");

            if (activity.networkManager != null) {
                activity.networkManager.disconnect();
                activity.networkManager = activity.drawingSurface.getNetworkManager();

                activity.optionalMenu.setNetworkDrawingVisibility(View.VISIBLE, View.GONE);

                activity.toolMenu.setLocalMenuEnabled(true);
                Log.i("SDrawingActivity", "Running");
            }


            Log.i("SDrawingActivity", "Leave");
        }

        // Returns false in every case, so the key is never reported as consumed and the dialog
        // still processes it.
        return false;
    }
}
