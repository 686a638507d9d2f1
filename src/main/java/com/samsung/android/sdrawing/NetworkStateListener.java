/*
 * Switches the activity between network and local drawing as the connection changes: connecting
 * shows confirm dialog 5, sets networkMode and swaps to the network panel, while disconnecting
 * clears networkMode, falls back to the surface's manager and restores the local menus.
 */
package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.sdk.network.NetworkManager;

class NetworkStateListener implements NetworkManager.NetworkConnectivityListener
{
    final SDrawingActivity activity;

    NetworkStateListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs network action 5, then disables the local menu and switches the panel.
     */
    @Override
    public boolean onConnected()
    {
        SDrawingActivity.callShowConfirmDialog(activity, 5);
        activity.networkMode = true;
        activity.toolMenu.setLocalMenuEnabled(false);
        activity.optionalMenu.setNetworkDrawingVisibility(View.GONE, View.VISIBLE);
        // Both callbacks return false.
        return false;
    }

    @Override
    public boolean onDisconnected()
    {
        activity.networkMode = false;
        activity.networkManager = activity.drawingSurface.getNetworkManager();
        activity.optionalMenu.setNetworkDrawingVisibility(View.VISIBLE, View.GONE);
        activity.toolMenu.setLocalMenuEnabled(true);
        activity.uiFactory.setNetworkManager(null);
        return false;
    }
}
