// Stand-in for the Android support library (android.support.v4.app.FragmentManager): a handle on
// the framework android.app.FragmentManager of an activity.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fragmentManager;

    FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
