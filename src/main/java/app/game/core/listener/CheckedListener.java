package app.game.core.listener;

import android.view.View;

/**
 * The click handler a layout's binding calls for each of its clickable views.
 */
public interface CheckedListener {
    void onClickAction(View view);
}
