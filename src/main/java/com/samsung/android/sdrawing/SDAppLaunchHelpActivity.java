package com.samsung.android.sdrawing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Help pages shown on launch until basic help is completed. Each entry of helpImageIds is one page
 * (-100 is a page without an image); reaching the last page records completion and closes the
 * screen (HelpPageChangeListener).
 */
public class SDAppLaunchHelpActivity extends FragmentActivity {
    static int[] helpImageIds = new int[]{
            R.drawable.help_page_1,
            R.drawable.help_page_2,
            R.drawable.help_page_3,
            -100
    };

    int currentPage;
    HelpPagerAdapter pagerAdapter;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_launch_help);
        // The same store SDrawingActivity reads the help-completed flag from.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        pagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.help_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new HelpPageChangeListener(this));
    }
}
