// Stand-in for the Android support library (android.support.v4.content.ContextCompat).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
