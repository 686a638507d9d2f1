package com.samsung.android.sdrawing.sdk.ui.symmetry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

/**
 * Symmetry modes of the surface: mirror left/right (2), mirror up/down (3) and four quarters (4).
 * A tap on a mode shows its guides on the surface; a tap on the selected mode turns symmetry off
 * (1). The selected button follows the surface, which reports when symmetry goes off.
 */
public class SDSymmetryView extends LinearLayout implements View.OnClickListener,
        SDSurface.SymmetryDisableListener {

    private static final int SYMMETRY_NONE = 1;
    private static final int SYMMETRY_LEFT_RIGHT = 2;
    private static final int SYMMETRY_UPPER_LOWER = 3;
    private static final int SYMMETRY_4QUAD = 4;

    private final SDSurface surface;
    private final View[] buttons;
    private final int[] modes = { SYMMETRY_LEFT_RIGHT, SYMMETRY_UPPER_LOWER, SYMMETRY_4QUAD };

    public SDSymmetryView(Context context, SDSurface surface) {
        super(context);
        this.surface = surface;
        LayoutInflater.from(context).inflate(LayoutResources.symmetry_main, this, true);
        buttons = new View[] { findViewById(ViewIdResources.symmetry_vertical_btn),
                findViewById(ViewIdResources.symmetry_horizontal_btn),
                findViewById(ViewIdResources.symmetry_concentric_btn) };
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        surface.setSymmetryDisableListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            // The surface then calls disableSelectionButton, which clears the buttons.
            surface.setSymmetryMode(false, SYMMETRY_NONE);
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(buttons[i] == v);
            if (buttons[i] == v) {
                surface.setSymmetryMode(true, modes[i]);
            }
        }
    }

    /**
     * Called by the surface with true when symmetry is switched off.
     */
    @Override
    public void disableSelectionButton(boolean disable) {
        if (disable) {
            for (View button : buttons) {
                button.setSelected(false);
            }
        }
    }
}
