/*
 * Timer task that, each time it fires, posts a CountdownTick holding this task to the activity's
 * UI thread, so the tick can read the activity and the duration.
 */
package com.beldavia.cbs;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
   public final PlayingActivity activity;
   public final float durationMillis;

   public CountdownTask(PlayingActivity activity, float durationMillis) {
      super();
      this.activity = activity;
      this.durationMillis = durationMillis;
   }

   @Override
   public void run() {
      this.activity.runOnUiThread(new CountdownTick(this));
   }
}
