/*
 * Dismisses an Android dialog and tolerates a null dialog or a failing dismiss.
 */
package app.util;

import android.app.Dialog;

public class DialogUtils {
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                // Exceptions from dismiss, such as a window already detached, are logged as
                // warnings rather than rethrown.
                Logger2.w("DialogUtils", "safeDismiss", ex);
            }
        }
    }
}
