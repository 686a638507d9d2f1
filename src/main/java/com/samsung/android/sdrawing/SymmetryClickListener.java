package com.samsung.android.sdrawing;

import android.view.View;

class SymmetryClickListener implements View.OnClickListener {
    final SDToolMenu toolMenu;

    SymmetryClickListener(SDToolMenu toolMenu) {
        this.toolMenu = toolMenu;
    }

    /**
     * Same pattern as TraceClickListener, but leaves only the symmetry button visible and clicks it
     * programmatically.
     */
    public void onClick(View view) {
        this.toolMenu.toolContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < this.toolMenu.toolContainer.getChildCount(); i++) {
            this.toolMenu.toolContainer.getChildAt(i).setVisibility(View.GONE);
        }
        this.toolMenu.symmetryButton.setVisibility(View.VISIBLE);
        this.toolMenu.dismiss();
        this.toolMenu.symmetryButton.callOnClick();
    }
}
