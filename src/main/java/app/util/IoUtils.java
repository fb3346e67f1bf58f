/*
 * Static helper that closes resources without letting close failures propagate.
 */
package app.util;

import java.io.Closeable;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes quietly; null is ignored. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
                // Any exception from close is logged as a warning and swallowed, never rethrown.
                Logger2.w("IoUtils", "close", ex);
            }
        }
    }
}
