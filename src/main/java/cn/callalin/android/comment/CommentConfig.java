/*
 * Process-wide switches held in static fields and read or written through static getters and
 * setters, so a change applies to every later reader.
 */
package cn.callalin.android.comment;

/**
 * Settings of the comment widget: whether a comment opens its remarks, and the avatar style.
 */
public class CommentConfig {

    /**
     * Defaults: remarks open, small heads, round heads.
     */
    private static boolean remarkEnabled = true;
    private static boolean largeHeadStyle = false;
    private static boolean roundHeadEnabled = true;

    public static boolean isRemarkEnabled() {
        return remarkEnabled;
    }

    public static void setRemarkEnabled(boolean enabled) {
        remarkEnabled = enabled;
    }

    public static boolean isLargeHeadStyle() {
        return largeHeadStyle;
    }

    public static void setLargeHeadStyle(boolean large) {
        largeHeadStyle = large;
    }

    public static boolean isRoundHeadEnabled() {
        return roundHeadEnabled;
    }

    public static void setRoundHeadEnabled(boolean round) {
        roundHeadEnabled = round;
    }
}
