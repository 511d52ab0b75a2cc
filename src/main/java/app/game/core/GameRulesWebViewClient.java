package app.game.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavia.cbs.SettingScreen;

/**
 * The game rules dialog's web client: links in the rules open in the same view.
 */
public class GameRulesWebViewClient extends WebViewClient {
    public final SettingScreen screen;

    public GameRulesWebViewClient(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
