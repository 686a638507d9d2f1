/*
 * Receives callbacks from the media dialog that OpenMediaClickListener opens. Only a chosen file
 * path is acted on: it is passed to the tool menu's layer menu view as a layer name. Every other
 * callback does nothing.
 */
package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;

class MediaPickListener implements SDMediaUtils.SDMediaListener {
    final OpenMediaClickListener clickListener;

    MediaPickListener(OpenMediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFilePath(String str) {
        this.clickListener.toolMenu.layerMenuView.setLayerName(str);
    }

    public void pickColor() {
    }

    public void clearImage() {
    }

    public void fitInside() {
    }

    public void fitFill() {
    }

    public void fitToStrech() {
    }
}
