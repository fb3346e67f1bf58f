/*
 * Utility with no instances. isValid is the guard to call before showing a dialog or touching
 * views from a late callback.
 */
package checker;

import android.app.Activity;

/**
 * Whether an activity can still show something: it exists and is neither finishing nor destroyed.
 */
public final class ContextChecker {

    private ContextChecker() {
    }

    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
