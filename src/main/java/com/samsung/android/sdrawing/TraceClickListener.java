/*
 * Hides every child of the tool container, then shows the container with only the trace button
 * visible. It dismisses the tool menu and then runs the trace button's click handler
 * programmatically.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class TraceClickListener implements View.OnClickListener {
    final SDToolMenu toolMenu;

    TraceClickListener(SDToolMenu toolMenu) {
        this.toolMenu = toolMenu;
    }

    public void onClick(View view) {
        for (int i = 0; i < this.toolMenu.toolContainer.getChildCount(); i++) {
            this.toolMenu.toolContainer.getChildAt(i).setVisibility(View.GONE);
        }
        this.toolMenu.toolContainer.setVisibility(View.VISIBLE);
        this.toolMenu.traceButton.setVisibility(View.VISIBLE);
        this.toolMenu.dismiss();
        this.toolMenu.traceButton.callOnClick();
    }
}
