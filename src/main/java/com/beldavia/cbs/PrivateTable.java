/*
 * Lets the user pick one of six buy-ins on a seek bar and request a private table at that amount.
 * onCreate binds the layout, adds the bar's pre-draw listener, schedules a ProgressFillRunnable
 * one second later, and fills the amounts from the chip balance through setTableAmounts. It then
 * creates a static handler, which onResume publishes to the session and onDestroy withdraws. The
 * minus and plus buttons move the bar and its labels. Create either sends the request or shows an
 * out-of-chips dialog.
 */
package com.beldavia.cbs;

import android.app.Dialog;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.game.core.BaseActivity;
import app.game.core.MessageClickListener;
import app.game.core.PrivateTableHandler;
import app.game.core.ProgressFillRunnable;
import app.game.core.SeekBarPreDrawListener;
import app.game.core.databinding.AmountSelectorBinding;
import app.binding.gamerules.TableLayoutBinding;
import app.game.core.dialog.ActionListener;
import app.game.core.dialog.SocketClient;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

public class PrivateTable extends BaseActivity implements CheckedListener {
   public TableLayoutBinding binding;
   public AmountSelectorBinding amountSelector;
   /**
    * Both arrays have six slots, one per bar position 0 to maxProgress, and are indexed by the
    * bar's progress.
    */
   public long[] buyInCosts;
   /**
    * The amounts must stay ascending, because setTableAmounts stops counting at the first amount
    * above the chips.
    */
   public static int[] chipAmounts = new int[]{100, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 1500000, 3000000, 5000000, 10000000};
   public Dialog dialog;
   public static Handler handler;
   public LayoutScaler analytics;
   public String gameMode;
   public long lastClickTime;
   /**
    * The last index of the six-slot arrays.
    */
   public int maxProgress;
   public int minProgress;
   public long[] tableAmounts;
   public SoundPlayer tableSound;
   public LoaderDialog loader;

   public PrivateTable() {
      this.buyInCosts = new long[6];
      this.tableAmounts = new long[6];
      PreferenceManager.getDefaultGameType();
      this.gameMode = "solo";
      this.analytics = LayoutScaler.getInstance();
      this.lastClickTime = 0L;
      this.maxProgress = 5;
      this.minProgress = 0;
   }

   // Sums the left offsets of the view and its parents up to the root view.
   public final int getLeftOffset(View view) {
      // The recursion stops at the child of the root view and adds that child's own left.
      if (view.getParent() == view.getRootView()) {
         return view.getLeft();
      } else {
         int left = view.getLeft();
         left += this.getLeftOffset((View) view.getParent());
         return left;
      }
   }

   public final void hook() {
   }

   /**
    * The six buy-ins that - and + step through are six chipAmounts in a row, the last the
    * highest the user's chips cover (from the first six when the chips cover fewer); a table's
    * amount is the pot of its four buy-ins. The bar starts at the lowest, with its labels.
    */
   public final void setTableAmounts() {
      long chips = PreferenceManager.getChips();
      int covered = 0;
      // Worked example: with 60000 chips, covered is 8, so first = max(0, min(7, 2)) = 2 and the
      // buy-ins are 1000 to 50000. With 2500 chips, covered is 4, first is 0 and the buy-ins are
      // 100 to 10000. With more than 10000000 chips, first is capped at 7.
      while (covered < chipAmounts.length && chipAmounts[covered] <= chips) {
         covered++;
      }
      int first = Math.max(0, Math.min(chipAmounts.length - this.buyInCosts.length, covered - this.buyInCosts.length));
      for (int i = 0; i < this.buyInCosts.length; i++) {
         this.buyInCosts[i] = chipAmounts[first + i];
         // For example, a buy-in of 1000 gives a table amount of 4000.
         this.tableAmounts[i] = this.buyInCosts[i] * 4;
      }
      // The max is set before the progress, so the progress is clamped against the six-slot range.
      this.binding.progressSeekBar.setMax(this.maxProgress);
      this.binding.progressSeekBar.setProgress(this.minProgress);
      this.binding.titleText.setText(PreferenceManager.formatChipCount(this.tableAmounts[this.minProgress]));
      this.binding.valueText2.setText(PreferenceManager.formatChipCount(this.buyInCosts[this.minProgress]));
      this.binding.valueText5.setText(PreferenceManager.formatChipCount(chips));
   }

   @Override
   public void finish() {
      super.finish();
   }

   @Override
   public void onBackPressed() {
      this.finish();
      this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
   }

   @Override
   public void onClickAction(View view) {
      // Ignore clicks within a second of the previous one.
      if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000L) {
         this.lastClickTime = SystemClock.elapsedRealtime();
         this.tableSound.playClickSound();
         // Read once, before the switch, and used as the array index in every branch.
         int progress = this.binding.progressSeekBar.getProgress();
         switch (view.getId()) {
         case R.id.btn_create_table:
            // tableName is set even when the chips fall short and no table is requested.
            this.analytics.tableName = String.valueOf(this.tableAmounts[progress]);
            // Creating needs chips at least equal to the buy-in, while plus below needs chips
            // strictly above it.
            if (PreferenceManager.getChips() >= this.buyInCosts[progress]) {
               this.loader.show();
               // Narrowed to int; the largest amount, 10000000, fits.
               Analytics.createTable((int) this.buyInCosts[progress], 0, 1, this.gameMode);
               int amount = (int) this.buyInCosts[progress];
               Bundle bundle = null;
               try {
                  bundle = new Bundle();
                  bundle.putString("Private_Table", "Created");
                  bundle.putString("Table_Amonut", String.valueOf(amount));
               } catch (Exception e) {
                  e.printStackTrace();
               }
               this.analytics.logEvent("PrivateTableCreate", bundle);
            } else {
               // The out-of-chips dialog's only button finishes this activity.
               SocketClient.AlertDialogBuilder builder = new SocketClient.AlertDialogBuilder();
               builder.title = this.getApplicationContext().getResources().getString(R.string.out_of_chips_title);
               builder.message = this.getApplicationContext().getResources().getString(R.string.out_of_chips_msg);
               builder.positiveText = this.getApplicationContext().getResources().getString(R.string.home);
               builder.positiveListener = new ActionListener() {
                  @Override
                  public void onAction() {
                     PrivateTable.this.finish();
                  }
               };
               builder.context = this;
               SocketClient outOfChipsDialog = new SocketClient(builder, null);
               outOfChipsDialog.show();
            }
            break;
         case R.id.btn_minus:
            // Minus stops at minProgress, so the index never goes below zero.
            if (progress > this.minProgress) {
               this.binding.iconView1.setBackgroundResource(R.drawable.btn_minus);
               this.binding.progressSeekBar.setProgress(progress - 1);
               this.binding.titleText.setText(PreferenceManager.formatChipCount(this.tableAmounts[this.binding.progressSeekBar.getProgress()]));
               this.binding.valueText2.setText(PreferenceManager.formatChipCount(this.buyInCosts[this.binding.progressSeekBar.getProgress()]));
            }

            return;
         case R.id.btn_plus:
            // With 2500 chips and buy-ins 100 to 10000, plus from 2000 is allowed because 2500 >
            // 2000, which moves the bar to 5000. From 5000 it stops. The bar can therefore sit one
            // step past what the chips cover, and create then shows the out-of-chips dialog.
            if (PreferenceManager.getChips() > this.buyInCosts[progress] && progress < this.maxProgress) {
               this.binding.progressSeekBar.setProgress(progress + 1);
               this.binding.titleText.setText(PreferenceManager.formatChipCount(this.tableAmounts[this.binding.progressSeekBar.getProgress()]));
               this.binding.valueText2.setText(PreferenceManager.formatChipCount(this.buyInCosts[this.binding.progressSeekBar.getProgress()]));
            }

            return;
         case R.id.close:
            this.finish();
            this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
         }

      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = DataBindingUtil.setContentView(this, R.layout.private_table);
      this.binding.setClickHandler(this);
      this.loader = new LoaderDialog(this, this.loader);
      this.tableSound = SoundPlayer.getInstance(this.getApplicationContext());
      // The cast needs iconView4 to hold a ClipDrawable in the layout; this drawable is passed to
      // the delayed runnable.
      ClipDrawable drawable = (ClipDrawable) this.binding.iconView4.getDrawable();
      // The no-argument Handler uses the current (main) thread's looper, so the runnable runs on
      // the UI thread one second later.
      this.binding.progressSeekBar.getViewTreeObserver().addOnPreDrawListener(new SeekBarPreDrawListener(this));
      (new Handler()).postDelayed(new ProgressFillRunnable(this, drawable), 1000L);
      PreferenceManager.getDefaultGameType();
      this.gameMode = "solo";
      // Runs after binding, because it writes the bar and the labels.
      this.setTableAmounts();
      this.binding.secondaryMessageText.setOnClickListener(new MessageClickListener(this));
      // Assigned last; onResume, which follows onCreate, publishes it to the LayoutScaler.
      handler = new Handler(new PrivateTableHandler(this));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // A screen opened since keeps the session's handler it set.
      if (this.analytics.handler == handler) {
         this.analytics.handler = null;
      }
      // The static field is cleared whether or not the session's handler was changed.
      handler = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Each resume takes the session's handler back, including from a screen opened in between.
      this.analytics.handler = handler;
      SessionHelper.setCurrentActivity(this);
   }
}
