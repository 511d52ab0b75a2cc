/*
 * Binds the settings layout to a SettingModel and a CheckedListener. setModel moves the property
 * callback from the old model to the new one, and a change on the model reaches onFieldChange
 * through ModelListener, which marks bit 1 and requests a rebind. executeBindings then redraws the
 * four toggles for bit 1 and reinstalls one shared click listener for bit 2. With no model or no
 * handler set, the views keep their previous state.
 */
package app.game.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import app.game.core.listener.CheckedListener;

import com.beldavia.cbs.R;
import com.beldavia.cbs.models.SettingModel;

import java.lang.ref.WeakReference;

/**
 * Binding for the setting layout: the model's four toggles are shown on their views (on/off text,
 * selected state), and every tappable view calls the click handler's onClickAction.
 */
public class SettingBinding extends ViewDataBinding {
    /**
     * Sixteen ids, filling slots 1 to 16 of the seventeen-slot array.
     */
    public static final SparseIntArray sViewMap;

    public final TextView btnLogout;
    public final TextView chkChallenge;
    public final View close;
    public final View closeWebview;
    public final TextView notificationView;
    public final TextView soundView;
    public final View txtContactus;
    public final View txtContactusLink;
    public final View txtGamerules;
    public final View txtPrivacypolicy;
    public final View txtTutorial;
    public final TextView vibrationView;
    public final View webContainer;
    public final View webLayout;
    public final ProgressBar webLoader;
    public final WebView webView;

    /**
     * Set only through setModel, which also moves the change callback.
     */
    public SettingModel model;
    public CheckedListener clickHandler;
    /**
     * Bit 1 means the model or one of its properties changed, bit 2 that the click handler
     * changed; the constructor sets 4.
     */
    public long dirtyFlags = -1L;
    /**
     * One listener per binding, so removing it from an old model works by identity.
     */
    private final ModelListener modelListener = new ModelListener(this);

    static {
        sViewMap = new SparseIntArray();
        sViewMap.put(R.id.btn_logout, 1);
        sViewMap.put(R.id.chk_challenge, 2);
        sViewMap.put(R.id.close, 3);
        sViewMap.put(R.id.close_webview, 4);
        sViewMap.put(R.id.notification_view, 5);
        sViewMap.put(R.id.sound_view, 6);
        sViewMap.put(R.id.txt_contactus, 7);
        sViewMap.put(R.id.txt_contactus_link, 8);
        sViewMap.put(R.id.txt_gamerules, 9);
        sViewMap.put(R.id.txt_privacypolicy, 10);
        sViewMap.put(R.id.txt_Tutorial, 11);
        sViewMap.put(R.id.vibration_view, 12);
        sViewMap.put(R.id.web_container, 13);
        sViewMap.put(R.id.web_layout, 14);
        sViewMap.put(R.id.web_loader, 15);
        sViewMap.put(R.id.webView, 16);
    }

    public SettingBinding(DataBindingComponent owner, View rootView) {
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 17, null, sViewMap));
    }

    private SettingBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // One observed local field: the model, at index 0, which onFieldChange checks.
        super(owner, rootView, 1);
        this.btnLogout = (TextView) binderPath[1];
        this.chkChallenge = (TextView) binderPath[2];
        this.close = (View) binderPath[3];
        this.closeWebview = (View) binderPath[4];
        this.notificationView = (TextView) binderPath[5];
        this.soundView = (TextView) binderPath[6];
        this.txtContactus = (View) binderPath[7];
        this.txtContactusLink = (View) binderPath[8];
        this.txtGamerules = (View) binderPath[9];
        this.txtPrivacypolicy = (View) binderPath[10];
        this.txtTutorial = (View) binderPath[11];
        this.vibrationView = (TextView) binderPath[12];
        this.webContainer = (View) binderPath[13];
        this.webLayout = (View) binderPath[14];
        this.webLoader = (ProgressBar) binderPath[15];
        this.webView = (WebView) binderPath[16];
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Marks a rebind as pending; until setModel or setClickHandler add bit 1 or 2,
            // executeBindings sets no views.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    public void setModel(SettingModel model) {
        // Unregistering from the old model stops its later changes from redrawing this layout;
        // setting the same model again removes and re-adds the callback.
        if (this.model != null) {
            this.model.removeOnPropertyChangedCallback(modelListener);
        }
        this.model = model;
        if (model != null) {
            model.addOnPropertyChangedCallback(modelListener);
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setClickHandler(CheckedListener handler) {
        this.clickHandler = handler;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    /**
     * Executes the data bindings for this layout: the toggles from the model (flag 1) and the
     * click handler on the tappable views (flag 2).
     */
    @Override
    public void executeBindings() {
        final long flags;
        final SettingModel bound;
        final CheckedListener handler;
        synchronized (this) {
            // The flags are copied and cleared in one locked step; a change arriving afterwards
            // sets its bit again and is handled in the next run.
            flags = dirtyFlags;
            dirtyFlags = 0L;
            bound = model;
            handler = clickHandler;
        }
        // A null model leaves the four toggles showing whatever they last showed.
        if ((flags & 1L) != 0 && bound != null) {
            showToggle(soundView, bound.isSound());
            showToggle(vibrationView, bound.isVibrate());
            showToggle(notificationView, bound.isNotification());
            showToggle(chkChallenge, bound.isChallenge());
        }
        if ((flags & 2L) != 0) {
            View.OnClickListener click = handler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onClickAction(v);
                }
            };
            // Twelve views take the listener; the web container, web layout, loader and web view
            // get none. With a null handler every one of the twelve listeners is cleared.
            View[] tappable = {btnLogout, chkChallenge, close, closeWebview, notificationView, soundView,
                    txtContactus, txtContactusLink, txtGamerules, txtPrivacypolicy, txtTutorial, vibrationView};
            for (View view : tappable) {
                view.setOnClickListener(click);
            }
        }
    }

    /**
     * For example, isSound() true gives soundView the setting_on text and the selected state;
     * false gives it setting_off and clears the selection.
     */
    private static void showToggle(TextView view, boolean on) {
        view.setText(on ? R.string.setting_on : R.string.setting_off);
        view.setSelected(on);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        // Only a change from the model currently bound counts; a late change from a replaced model
        // returns false and causes no rebind.
        if (modelIndex == 0 && valueRef == model) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /** Tells the binding of the model's changes while the binding is alive (a weak reference). */
    private static final class ModelListener extends Observable.OnPropertyChangedCallback {
        /**
         * Weak, so that a model that outlives its screen does not keep the binding and its views
         * alive.
         */
        private final WeakReference<SettingBinding> binding;

        ModelListener(SettingBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            SettingBinding target = binding.get();
            // Once the binding is gone, the first later change removes this callback from the
            // model.
            if (target == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else if (target.onFieldChange(0, sender, propertyId)) {
                target.requestRebind();
            }
        }
    }
}
