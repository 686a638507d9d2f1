// Stand-in for the Android support library (android.support.v4.app.FragmentPagerAdapter), built on
// the framework FragmentManager. Each page is a fragment added to the ViewPager.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private android.app.FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment for the page at the position. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /**
     * Adds the fragment of the page to the container, or takes the one the fragment manager has
     * kept for it (after the activity was re-created).
     */
    public Object instantiateItem(ViewGroup container, int position) {
        android.app.FragmentManager manager = fragmentManager.fragmentManager;
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    /** Runs the additions made by instantiateItem. */
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
