/*
 * Abstract binding that keeps four views of a web page layout, an overlay, an image, a loading bar
 * and a WebView, for a subclass and its callers.
 */
package app.binding.gamerules;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {
    public final View overlayView;
    public final ImageView imageView;
    public final ProgressBar loadingBar;
    public final WebView webView;

    /**
     * Stores each view as passed, with no null check; ViewDataBinding keeps the component, root
     * and field count.
     */
    public WebPageBinding(Object _bindingComponent, View _root,
                         int _localFieldCount,
                         View overlayView,
                         ImageView imageView,
                         ProgressBar loadingBar,
                         WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.overlayView = overlayView;
        this.imageView = imageView;
        this.loadingBar = loadingBar;
        this.webView = webView;
    }
}
