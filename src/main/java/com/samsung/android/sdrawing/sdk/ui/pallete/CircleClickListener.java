package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Reports a click on a circle of a CircleGridView with its row and its position in the row.
 */
class CircleClickListener implements View.OnClickListener {

    final CircleGridView gridView;

    CircleClickListener(CircleGridView gridView) {
        this.gridView = gridView;
    }

    public void onClick(View v) {
        if (gridView.circleClickListener != null) {
            LinearLayout row = (LinearLayout) v.getParent();
            gridView.circleClickListener.onCircleClick(v, gridView.rowContainer.indexOfChild(row),
                    row.indexOfChild(v));
        }
    }
}
