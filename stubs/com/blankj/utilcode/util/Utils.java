/*
 * Stand-in for blankj's utilcode (an AAR that is not served here): Utils keeps the Application
 * that the library's helpers use.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            throw new NullPointerException("Utils is not initialized");
        }
        return app;
    }
}
