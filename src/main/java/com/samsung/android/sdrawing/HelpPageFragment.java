/*
 * Builds one full-screen help page. newInstance stores the page index in the fragment's arguments,
 * and onCreateView reads it back to show the image listed for that index in the help activity's
 * image table. An entry equal to the no-image marker gets a transparent background instead of an
 * image.
 */
package com.samsung.android.sdrawing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class HelpPageFragment extends Fragment {
    /**
     * The index goes into the arguments bundle under "position", so it survives fragment
     * recreation. onCreateView reads it back from there.
     */
    static HelpPageFragment newInstance(int i) {
        HelpPageFragment helpPageFragment = new HelpPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        helpPageFragment.setArguments(bundle);
        return helpPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fullscreen flag is set on the hosting activity's window, not only on this page, and
        // it is set again every time a page view is created.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View inflate = layoutInflater.inflate(R.layout.swipe_fragment, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
        // Reads the index stored by newInstance. getArguments is only populated for fragments
        // built through that factory.
        int i = getArguments().getInt("position");

        // -100 marks a page without an image
        if (-100 == SDAppLaunchHelpActivity.helpImageIds[i]) {
            imageView.setBackgroundResource(R.color.transparent);
        } else {
            @SuppressWarnings("deprecation")
            Drawable drawable = getResources().getDrawable(SDAppLaunchHelpActivity.helpImageIds[i]);
            imageView.setImageDrawable(drawable);
        }

        return inflate;
    }
}
