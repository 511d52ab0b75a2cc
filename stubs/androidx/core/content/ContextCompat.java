/*
 * Stand-in for androidx core's ContextCompat (an AAR that Maven Central does not serve): the
 * permission check, handed to the framework's Context.checkSelfPermission.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
