/*
 * Keeps the help activity's current page index up to date as the user swipes. Selecting the last
 * page marks basic help as completed in the activity's preferences and closes the activity.
 */
package com.samsung.android.sdrawing;

import android.support.v4.view.ViewPager;

public class HelpPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SDAppLaunchHelpActivity activity;

    public HelpPageChangeListener(SDAppLaunchHelpActivity sDAppLaunchHelpActivity) {
        this.activity = sDAppLaunchHelpActivity;
    }

    public void onPageSelected(int i) {
        this.activity.currentPage = i;
        if (i == this.activity.pagerAdapter.getCount() - 1) {
            ToolSettingsPrefs.markBasicHelpCompleted(this.activity.preferences);
            this.activity.finish();
        }
    }
}
