package com.beldavia.cbs;

import android.os.Handler;

/**
 * The challenge a player receives to join another's table, a screen that is not part of this
 * program. The table screen would close it by sending 2009 to its handler; nothing here sets one.
 */
public class GotChallenged {

    public static Handler messageHandler;
}
