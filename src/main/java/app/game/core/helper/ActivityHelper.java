package app.game.core.helper;

import android.app.Activity;
import android.content.Context;

/**
 * The helper the screens share, made once by the first screen that needs it (LevelUp); it keeps
 * the application context, not the screen.
 */
public class ActivityHelper {

    public static ActivityHelper instance;

    public final Context context;

    public ActivityHelper(Activity activity) {
        this.context = activity.getApplicationContext();
    }
}
