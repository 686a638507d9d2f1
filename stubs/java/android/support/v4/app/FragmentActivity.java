// Stand-in for the Android support library (android.support.v4.app.FragmentActivity), which is not
// available here: an android.app.Activity that also hands out the support FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /**
     * The support FragmentManager of this activity; it works on the framework FragmentManager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
