package com.samsung.android.sdrawing;

import android.view.View;

class SymmetryClickListener implements View.OnClickListener {
    final SDToolMenu toolMenu;

    SymmetryClickListener(SDToolMenu sDToolMenu) {
        this.toolMenu = sDToolMenu;
    }

    /**
     * Same pattern as TraceClickListener, but leaves only the symmetry button visible and clicks it
     * programmatically.
     */
    public void onClick(View view) {
        this.toolMenu.toolContainer.setVisibility(0);
        for (int i = 0; i < this.toolMenu.toolContainer.getChildCount(); i++) {
            this.toolMenu.toolContainer.getChildAt(i).setVisibility(8);
        }
        this.toolMenu.symmetryButton.setVisibility(0);
        this.toolMenu.dismiss();
        this.toolMenu.symmetryButton.callOnClick();
    }
}
