/*
 * Runs one countdown step on the UI thread. It lowers the shared progress, and once the progress
 * reaches zero it stops and hides the timer. Every tenth call it shows the seconds counter and
 * then decrements it. When the seconds left fall to a third of the task's duration while a bid is
 * in progress, it starts the shared sound player. Every call ends by redrawing the ring with the
 * current progress.
 */
package com.beldavia.cbs;

import android.graphics.Color;

import app.ui.SoundPlayer;

import java.util.Timer;

/**
 * One countdown step on the UI thread. Each step subtracts countdownLeft from the static
 * PlayingActivity.countdownProgress, which drives the ring.
 */
public class CountdownTick implements Runnable {
   public final CountdownTask task;

   public CountdownTick(CountdownTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      // Progress as it stood before this step's subtraction.
      float cardWidth = PlayingActivity.countdownProgress;
      PlayingActivity activity = this.task.activity;
      PlayingActivity.countdownProgress = cardWidth - this.task.activity.countdownLeft;
      // A later call that finds countdownTimer already null skips this teardown, so the cancel and
      // hide run once.
      if (PlayingActivity.countdownProgress <= 0.0F) {
         Timer timer = activity.countdownTimer;
         if (timer != null) {
            timer.cancel();
            this.task.activity.countdownTimer.purge();
            activity = this.task.activity;
            activity.countdownTimer = null;
            activity.bottomTimeText.setText("");
            activity = this.task.activity;
            activity.setVisibilityAll(8, activity.bottomTimeText, activity.bottomTimerRing);
         }
      }

      // tickCount counts calls, so the label and countdownSeconds change only on every tenth call.
      ++this.task.activity.tickCount;
      if (this.task.activity.tickCount >= 10) {
         // The label shows the value before the decrement on the next lines.
         this.task.activity.bottomTimeText.setText(String.valueOf(this.task.activity.countdownSeconds));
         this.task.activity.tickCount = 0;
         PlayingActivity current = this.task.activity;
         int remainingSeconds = --current.countdownSeconds;
         // The threshold is whole seconds divided by three with truncation: 15000 ms gives 5, so
         // the sound starts once countdownSeconds has dropped to 5. 10000 ms gives 3.
         if ((int) (this.task.durationMillis / 1000.0F) / 3 >= remainingSeconds && this.task.activity.bidInProgress && !this.task.activity.soundPlayer.isActive()) {
            SoundPlayer soundPlayer = this.task.activity.soundPlayer;
            try {
               soundPlayer.prepare();
               if (soundPlayer.isSoundOn()) {
                  try {
                     if (SoundPlayer.player != null && !SoundPlayer.player.isPlaying()) {
                        SoundPlayer.player.start();
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      // The ring is redrawn on every call, including the one that tore the timer down.
      activity.bottomTimerRing.setForegroundColor(Color.parseColor("#9012ff00"));
      activity.bottomTimerRing.setBackgroundColor(Color.parseColor("#00000000"));
      activity.bottomTimerRing.setPieStyle(true);
      activity.bottomTimerRing.setValue(PlayingActivity.countdownProgress);
   }
}
