package app.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.utils.PreferenceManager;

/**
 * The game's sound player: short effects (click, turn, chips, hand won) through a SoundPool,
 * played only while sound is on in the settings. The app ships no sound files yet, so the
 * effect ids stay 0 and SoundPool plays nothing for them.
 */
public class SoundPlayer {

    public static SoundPlayer instance;
    public static SoundPool soundPool;
    public static MediaPlayer player;
    public static int soundId;
    public static int clickSoundId;
    public static int chipSoundId;
    public static int handWonSoundId;
    /** The "your turn" sound. */
    public static int turnSoundId;

    public final Context context;

    public SoundPlayer(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** True while the ticking of a running-out turn plays (player). */
    public boolean active;

    /** Makes sure the sounds are ready to play (the pool and the ticking player). */
    public void prepare() {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        }
    }

    /** The "your turn" sound. */
    public void play() {
        prepare();
        if (isSoundOn()) {
            soundPool.play(turnSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public boolean isActive() {
        return active;
    }

    /** Marks the ticking as playing or not; stopping it pauses the ticking player. */
    public void setActive(boolean active) {
        this.active = active;
        if (!active && player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isSoundOn() {
        return PreferenceManager.isSoundEnabled();
    }

    /** The tap sound of every button. */
    public void playClickSound() {
        if (isSoundOn()) {
            soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
