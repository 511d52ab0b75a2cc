package app.util;

/**
 * Small text helpers.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
