/*
 * Stand-in for androidx.multidex.MultiDex: on the JVM host every class is on one class path, so
 * installing secondary dex files has nothing to do; it records that it ran.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static volatile boolean installed;

    private MultiDex() {
    }

    public static void install(Context context) {
        installed = true;
    }
}
