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
public class HistoryExporter {

    public static HistoryExporter instance;
    public static SoundPool soundPool;
    public static MediaPlayer player;
    public static int soundId;
    public static int clickSoundId;
    public static int chipSoundId;
    public static int handWonSoundId;

    public final Context context;

    public HistoryExporter(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }

    public static HistoryExporter getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryExporter(context.getApplicationContext());
        }
        return instance;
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
