package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.network.NetworkManager;

class NetworkStateListener implements NetworkManager.NetworkConnectivityListener
{
    final SDrawingActivity activity;

    NetworkStateListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs network action 5, then disables the local menu and switches the panel; 8 and 0 are
     * View.GONE and View.VISIBLE.
     */
    @Override
    public boolean onConnected()
    {
        SDrawingActivity.callShowConfirmDialog(activity, 5);
        activity.networkMode = true;
        activity.toolMenu.setLocalMenuEnabled(false);
        activity.optionalMenu.setNetworkDrawingVisibility(8, 0);
        return false;
    }

    @Override
    public boolean onDisconnected()
    {
        activity.networkMode = false;
        // The surface's own manager takes over again, and the tools controller is left with none.
        activity.networkManager = activity.drawingSurface.getNetworkManager();
        activity.optionalMenu.setNetworkDrawingVisibility(0, 8);
        activity.toolMenu.setLocalMenuEnabled(true);
        activity.uiFactory.setNetworkManager((NetworkManager)null);
        return false;
    }
}
