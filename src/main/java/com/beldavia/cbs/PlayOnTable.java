/*
 * Screen that requests the solo tables. onCreate binds the layout, keeps the screen on and
 * replaces the static handler with one backed by PlayOnTableHandler. It then either forwards a
 * pending AppState.message to that handler, or shows the loader and requests tables. onResume
 * hands the handler to the shared LayoutScaler and registers the activity with SessionHelper. The
 * static showAlertDialog builds one reusable dialog per activity on first use, and TableAdapter
 * binds PrizeItem rows to list-item layouts.
 */
package com.beldavia.cbs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.game.core.AlertButtonClickListener;
import app.game.core.BaseActivity;
import app.game.core.PlayOnTableHandler;
import app.binding.gamerules.AlertDialogBinding;
import app.game.core.databinding.PlayOnTableBinding;
import app.game.core.databinding.PlayOnTableListItemBinding;
import app.game.core.listener.CheckedListener;
import app.game.core.listener.TableItemListener;
import app.game.core.model.PrizeItem;
import app.session.Analytics;
import app.session.AppState;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayOnTable extends BaseActivity implements View.OnClickListener, CheckedListener {
    /**
     * Replaced on every onCreate, so the field holds the handler of the most recently created
     * instance.
     */
    public static Handler handler;
    public Dialog alertDialog;
    public TableAdapter tableAdapter;
    public List<PrizeItem> items;
    /**
     * Time of the last accepted onClick, measured on the elapsedRealtime clock.
     */
    public long lastClickTime;
    public PlayOnTableBinding binding;
    public SoundPlayer tableSound;
    /**
     * LayoutScaler singleton; onResume stores the current static handler on it.
     */
    public LayoutScaler analytics;
    public ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    public LoaderDialog loader;

    public PlayOnTable() {
        PreferenceManager.getDefaultGameType();
        this.analytics = LayoutScaler.getInstance();
        this.items = new ArrayList<>();
        this.lastClickTime = 0L;
    }

    /**
     * On the first call the dialog is created and shown. On later calls it is shown again only if
     * the activity is still alive and the dialog is hidden, so a call made while it is showing
     * changes no text.
     */
    public static void showAlertDialog(PlayOnTable table, String title, String message, String buttonText) {
        boolean shouldShow = false;

        try {
            if (table.alertDialog != null) {
                if (!table.isFinishing() && !table.isDestroyed() && !table.alertDialog.isShowing()) {
                    shouldShow = true;
                }
            } else {
                table.alertDialog = new Dialog(table, R.style.Theme_Transparent);
                // FEATURE_NO_TITLE must be requested before setContentView.
                table.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Inflated with the application context and no parent; the dialog then owns the
                // root view.
                AlertDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(table.getApplicationContext()), R.layout.alert_dialog, null, false);
                table.alertDialog.setContentView(dialogBinding.getRoot());
                // Not cancelable, so the back key and touches outside the dialog do not dismiss
                // it.
                table.alertDialog.setCancelable(false);
                shouldShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shouldShow) {
            TextView titleView = table.alertDialog.findViewById(R.id.title);
            TextView messageView = table.alertDialog.findViewById(R.id.message);
            TextView buttonView = table.alertDialog.findViewById(R.id.button1);
            // Concatenating with "" turns a null argument into the text null instead of passing
            // null to setText.
            titleView.setText("" + title);
            messageView.setText("" + message);
            buttonView.setText("" + buttonText);
            buttonView.setOnClickListener(new AlertButtonClickListener(table));
            PreferenceManager.showDialogSafely(table.alertDialog);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // Back, onClick close and onClickAction close all use the same pair of transition
        // animations.
        this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks within a second of the previous one.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000L) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            // Any other view still resets lastClickTime, which opens a new one-second window.
            if (view.getId() == R.id.close) {
                this.tableSound.playClickSound();
                this.finish();
                this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            }

        }
    }

    @Override
    public void onClickAction(View view) {
        // Unlike onClick, this path has no one-second debounce.
        if (view.getId() == R.id.btn_close) {
            this.finish();
            this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.play_on_table);
        this.binding.setHandler(this);
        // The screen stays on while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The second argument is the loader field, which is still unset on a newly constructed
        // activity.
        this.loader = new LoaderDialog(this, this.loader);
        this.tableSound = SoundPlayer.getInstance(this.getApplicationContext());
        // The static handler is replaced before any message is sent, so the pending message below
        // goes to this instance.
        handler = new Handler(new PlayOnTableHandler(this));
        this.loader.show();
        PreferenceManager.getDefaultGameType();
        PreferenceManager.bonusCode = "solo";
        Handler tableHandler = handler;
        // A non-empty pending message is sent to the handler as what 1041, with the text as obj,
        // instead of requesting tables.
        if (AppState.message.length() > 0) {
            Message pending = new Message();
            pending.what = 1041;
            pending.obj = AppState.message;
            if (tableHandler != null) {
                tableHandler.sendMessage(pending);
            }
        } else {
            this.loader.show();
            PreferenceManager.getDefaultGameType();
            // Table request with arguments 0, 1 and the solo mode, the same mode stored in
            // bonusCode above.
            Analytics.requestTables(0, 1, "solo");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // A dialog still showing is dismissed when the activity is destroyed; failures are
            // only logged.
            if (this.alertDialog != null && this.alertDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(this.alertDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.analytics.handler = handler;
        SessionHelper.setCurrentActivity(this);
    }

    /**
     * Wraps the given list without copying it, so changes to that list appear on the next bind.
     */
    public class TableAdapter extends RecyclerView.Adapter {
        public List<PrizeItem> items;
        public TableItemListener listener;

        public TableAdapter(List<PrizeItem> items, TableItemListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because every holder comes from onCreateViewHolder below.
            PlayOnTable.TableAdapter.TableViewHolder holder = (PlayOnTable.TableAdapter.TableViewHolder) viewHolder;
            PrizeItem item = this.items.get(position);
            holder.binding.setItem(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated against the parent without attaching it; RecyclerView adds it
            // itself.
            PlayOnTableListItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.play_on_table_list_item, parent, false);
            return new PlayOnTable.TableAdapter.TableViewHolder(itemBinding);
        }

        public class TableViewHolder extends RecyclerView.ViewHolder {
            public PlayOnTableListItemBinding binding;

            public TableViewHolder(PlayOnTableListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The listener is set once per holder, not on each bind.
                binding.setListener(TableAdapter.this.listener);
            }
        }
    }
}
