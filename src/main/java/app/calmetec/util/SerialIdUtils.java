/*
 * Tells whether a saved car's serial id parses to a positive number.
 */
package app.calmetec.util;

/**
 * Serial ids of the saved cars: a serial picked in the car picker is a positive number; a car
 * without one keeps an empty id or 0.
 */
public final class SerialIdUtils {

    private SerialIdUtils() {
    }

    public static boolean isValid(String serialId) {
        try {
            // Spaces are trimmed first; an empty id, text, 0, a negative number or one too large
            // for a long all give false.
            return Long.parseLong(serialId.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
