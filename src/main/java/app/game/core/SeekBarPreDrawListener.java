/*
 * Runs once before the private table's amount bar first draws: it reads the shared LayoutScaler,
 * scales the bet_thumb bitmap to a square of the derived size, installs it as the bar's thumb and
 * then unregisters itself so later frames skip this work.
 */
package app.game.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import app.ui.LayoutScaler;

import com.beldavia.cbs.PrivateTable;
import com.beldavia.cbs.R;

/**
 * Before the private table's amount bar is first drawn: its thumb is made 45 px at the 1280 design
 * height, scaled to the screen, and the listener removes itself.
 */
public class SeekBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PrivateTable table;

    public SeekBarPreDrawListener(PrivateTable table) {
        this.table = table;
    }

    @Override
    public boolean onPreDraw() {
        LayoutScaler config = LayoutScaler.getInstance();
        // A zero designHeight falls back to 1280 on the shared scaler itself, which gives a 45 px
        // thumb.
        if (config.designHeight == 0) {
            config.designHeight = 1280;
        }
        // Integer division truncates: designHeight 1920 gives 45 * 1920 = 86400, and 86400 / 1280
        // = 67.
        int thumbSize = ((int) (45.0f * config.designHeight)) / 1280;
        SeekBar seekBar = table.binding.progressSeekBar;
        Resources resources = table.getResources();
        // bet_thumb must be a BitmapDrawable, or the cast throws.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) resources.getDrawable(R.drawable.bet_thumb)).getBitmap(), thumbSize, thumbSize, true);
        BitmapDrawable thumb = new BitmapDrawable(resources, bitmap);
        // Bounds follow the new drawable's intrinsic size.
        thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
        seekBar.setThumb(thumb);
        seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
        // True lets the current frame draw with the new thumb.
        return true;
    }
}
