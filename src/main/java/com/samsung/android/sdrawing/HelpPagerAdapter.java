/*
 * Supplies the help pager with one HelpPageFragment per entry of the help activity's image table.
 * The page count follows that table's length, so each added entry adds a page.
 */
package com.samsung.android.sdrawing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HelpPagerAdapter extends FragmentPagerAdapter {
    public HelpPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public Fragment getItem(int i) {
        return HelpPageFragment.newInstance(i);
    }

    public int getCount() {
        return SDAppLaunchHelpActivity.helpImageIds.length;
    }
}
