package com.samsung.android.sdrawing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.aa;

/**
 * One page per entry in SDAppLaunchHelpActivity.helpImageIds; the page count is that array's
 * length.
 */
public class HelpPagerAdapter extends aa {
    public HelpPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public Fragment a(int i) {
        return HelpPageFragment.newInstance(i);
    }

    public int b() {
        return SDAppLaunchHelpActivity.helpImageIds.length;
    }
}
