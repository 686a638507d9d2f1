// Stand-in for the Android support library (android.support.v4.app.Fragment), built on
// android.app.Fragment. The one-letter members are the shrunk names the callers use.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    /** setArguments */
    public void g(Bundle bundle) {
        setArguments(bundle);
    }

    /** getArguments */
    public final Bundle i() {
        return getArguments();
    }

    /** getActivity */
    public final Activity j() {
        return getActivity();
    }

    /** getResources */
    public final Resources k() {
        return getResources();
    }

    /** onCreateView under its shrunk name; no view by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
}
