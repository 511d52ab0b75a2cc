package app.binding.gamerules;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the game rules dialog's binding (layout game_rules): the back bar, the title, the close
 * button and the web view that shows the rules.
 */
public abstract class ScreenBindingBase extends ViewDataBinding {

    public final View back;

    public final View backImage;

    public final View backTitle;

    public final TextView bgTitle;

    /** The close view (id close). */
    public final ImageView btnClose;

    /** The rules text (id txt_gamerules). */
    public final WebView webView;

    public ScreenBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             View back, View backImage, View backTitle, TextView bgTitle,
                             ImageView close, WebView txtGamerules) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.backImage = backImage;
        this.backTitle = backTitle;
        this.bgTitle = bgTitle;
        this.btnClose = close;
        this.webView = txtGamerules;
    }
}
