/*
 * Stand-in for androidx.multidex (an AAR that Maven Central does not serve). On the JVM host
 * there is one class path, so there is nothing to install: the Application base only forwards.
 */
package androidx.multidex;

import android.app.Application;
import android.content.Context;

public class MultiDexApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
