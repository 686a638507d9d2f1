// Stand-in for the Android support library: d is the shrunk name of
// android.support.v4.content.ContextCompat.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class d {

    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
