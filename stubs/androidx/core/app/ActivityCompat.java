/*
 * Stand-in for androidx core's ActivityCompat (an AAR that Maven Central does not serve): the
 * permission request, handed to the framework's Activity.requestPermissions.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
