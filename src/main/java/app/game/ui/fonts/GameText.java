package app.game.ui.fonts;

import android.graphics.Typeface;

/**
 * The game's font for headings and labels: the system's condensed sans-serif (no font files are
 * shipped).
 */
public final class GameText {

    public static Typeface typeface;

    private GameText() {
    }

    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return typeface;
    }
}
