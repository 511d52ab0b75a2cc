/*
 * WebView client for the registration page: a finished page hides the loading bar, and a load
 * error shows a toast with its description.
 */
package app.game.core;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.beldavia.cbs.RegistrationScreen;

public class RegistrationWebClient extends WebViewClient {
    public final RegistrationScreen screen;

    public RegistrationWebClient(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        screen.webBinding.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(screen, "Error:" + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this view instead of handing
        // the link to another app.
        view.loadUrl(url);
        return true;
    }
}
