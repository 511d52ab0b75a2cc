/*
 * Handles a logout action. If SessionHelper reports an active session for the current activity, it
 * hands off to SessionHelper.logout(true). Otherwise it clears the reserved flag and the session
 * and sets state 6. It then opens LoginActivity in a fresh task and ends the process.
 */
package app.session;

import android.content.Intent;
import android.os.Process;

import app.game.core.dialog.ActionListener;

import com.beldavia.cbs.LoginActivity;
import com.utils.PreferenceManager;

public final class LogoutCallback implements ActionListener {
    @Override
    public void onAction() {
        if (SessionHelper.isSessionActive(SessionHelper.currentActivity)) {
            SessionHelper.logout(true);
            return;
        }
        PreferenceManager.setReservedFlag(false);
        SessionHelper.clearSession();
        SessionHelper.setState(6);
        Intent intent = new Intent(SessionHelper.currentActivity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SessionHelper.currentActivity.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
