// Stand-in for the Android support library: q is the shrunk name of
// android.support.v4.app.FragmentActivity.
package android.support.v4.app;

public class q extends FragmentActivity {
}
