package com.beldavia.cbs;

import android.os.Handler;

/**
 * The user's level and what the next level brings, a screen that is not part of this program. The
 * table screen would close it by sending 2009 to its handler; nothing here sets one.
 */
public class LevelInfo {

    public static Handler messageHandler;
}
