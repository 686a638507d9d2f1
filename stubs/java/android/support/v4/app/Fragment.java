// Stand-in for the Android support library (android.support.v4.app.Fragment), built on
// android.app.Fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
