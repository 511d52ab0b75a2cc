/*
 * Replaces any visible loader with a new LoaderDialog saying "Reconnecting..." on the current
 * activity, and ignores any exception thrown while doing so.
 */
package app.session;

import app.ui.LoaderDialog;

public final class ReconnectTask implements Runnable {
    @Override
    public void run() {
        try {
            SessionHelper.hideLoader();
            SessionHelper.loader = new LoaderDialog(SessionHelper.currentActivity, SessionHelper.loader);
            SessionHelper.loader.message = "Reconnecting...";
            SessionHelper.loader.show();
        } catch (Exception e) {
        }
    }
}
