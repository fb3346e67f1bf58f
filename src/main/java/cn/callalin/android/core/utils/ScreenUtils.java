/*
 * Screen metrics and dip conversion delegate to DensityUtils, and closing a Closeable delegates to
 * DisplayUtils. copyToClipboard puts plain text on the system clipboard through CallalinConfig's
 * context. getDisplayMetrics and getMetrics return the same value.
 */
package cn.callalin.android.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.Closeable;

import cn.callalin.android.core.config.CallalinConfig;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return DensityUtils.getDisplayMetrics();
    }

    public static DisplayMetrics getMetrics() {
        return DensityUtils.getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return DensityUtils.getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(float dp) {
        return DensityUtils.dipToPx(dp);
    }

    public static void close(Closeable closeable) {
        DisplayUtils.close(closeable);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) CallalinConfig.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip gets a null label; a missing clipboard service makes the copy do nothing,
            // without reporting it.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
