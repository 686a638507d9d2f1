/*
 * Support-library fragment that shows the general_help layout.
 */
package com.samsung.android.sdrawing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container, no view is created; otherwise the layout is inflated unattached,
        // leaving attachment to the fragment manager.
        if (container == null){
            return null;
        }

        return inflater.inflate(R.layout.general_help, container, false);
    }
}
