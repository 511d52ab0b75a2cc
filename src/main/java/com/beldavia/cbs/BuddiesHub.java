package com.beldavia.cbs;

import android.os.Handler;

/**
 * The hub of the user's buddies, a screen that is not part of this program. The table screen would
 * close it by sending 2009 to its handler; nothing here sets one.
 */
public class BuddiesHub {

    public static Handler messageHandler;
}
