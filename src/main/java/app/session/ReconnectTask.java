package app.session;

import app.ui.AudioManager2;

public final class ReconnectTask implements Runnable {
    @Override
    public void run() {
        try {
            SessionHelper.releaseAudio();
            // The old instance is passed into the new one before the field is replaced.
            SessionHelper.audioManager = new AudioManager2(SessionHelper.currentActivity, SessionHelper.audioManager);
            AudioManager2 audioManage = SessionHelper.audioManager;
            audioManage.message = "Reconnecting...";
            audioManage.show();
        } catch (Exception e) {
        }
    }
}
