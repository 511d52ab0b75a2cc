/*
 * Holds the four settings as a bindable model. Every getInstance call reloads the single instance
 * from PreferenceManager, so it shows the stored values. Each setter changes only the field and
 * calls notifyChange, which refreshes every bound view; writing the values back to preferences
 * happens outside these setters.
 */
package com.beldavia.cbs.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.utils.PreferenceManager;

/**
 * The settings screen's toggles (sound, vibration, notification, challenge), shown through
 * SettingBinding. getInstance returns the one model with the stored values.
 */
public class SettingModel extends BaseObservable {

    /**
     * Created lazily by the first getInstance call; it is not thread-guarded.
     */
    public static SettingModel instance;

    public boolean sound;
    public boolean vibrate;
    public boolean notification;
    public boolean challenge;

    public static SettingModel getInstance() {
        if (instance == null) {
            instance = new SettingModel();
        }
        // Reloaded on every call, so any value set but not stored is overwritten by the stored
        // one.
        instance.sound = PreferenceManager.isSoundEnabled();
        instance.vibrate = PreferenceManager.isVibrateEnabled();
        instance.notification = PreferenceManager.isPushNotificationEnabled();
        instance.challenge = PreferenceManager.isChallengeEnabled();
        return instance;
    }

    @Bindable
    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
        // notifyChange, not a per-field notify, so every bound property is re-read.
        notifyChange();
    }

    @Bindable
    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        notifyChange();
    }

    @Bindable
    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
        notifyChange();
    }

    @Bindable
    public boolean isChallenge() {
        return challenge;
    }

    public void setChallenge(boolean challenge) {
        this.challenge = challenge;
        notifyChange();
    }
}
