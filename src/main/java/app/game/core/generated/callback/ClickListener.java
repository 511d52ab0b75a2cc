package app.game.core.generated.callback;

import android.view.View;

/**
 * The click bridge of the data bindings: a click on a bound view goes to the binding's
 * BindingCallback with the source id the binding gave this listener.
 */
public final class ClickListener implements View.OnClickListener {
    public final BindingCallback callback;
    public final int sourceId;

    public ClickListener(BindingCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }

    public interface BindingCallback {
        void onClick(int sourceId, View view);
    }
}
