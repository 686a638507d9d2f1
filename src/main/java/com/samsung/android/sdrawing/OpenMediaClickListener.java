/*
 * On click, clears the shared media-pick flag and opens the media dialog with a MediaPickListener
 * bound to this listener, so a chosen path reaches the layer menu. It then dismisses the tool
 * menu.
 */
package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;

class OpenMediaClickListener implements View.OnClickListener {
    final SDToolMenu toolMenu;

    OpenMediaClickListener(SDToolMenu toolMenu) {
        this.toolMenu = toolMenu;
    }

    public void onClick(View view) {
        CanvasConstants.mediaPickFlag = false;
        SDMediaUtils.showMediaDialog(this.toolMenu.context, new MediaPickListener(this));
        this.toolMenu.dismiss();
    }
}
