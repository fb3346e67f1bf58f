/*
 * Static cache of the display size. init reads DisplayMetrics, and each getter calls init only
 * while its value is still 0. Later size changes are therefore seen only after init is called
 * again.
 */
package buoy.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size the buoy is placed on, and its default place: at the left edge, a quarter down
 * the screen.
 */
public final class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;

    private ScreenUtils() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            init(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            init(context);
        }
        return screenHeight;
    }

    public static int getDefaultBuoyX(Context context) {
        return 0;
    }

    public static int getDefaultBuoyY(Context context) {
        // Integer division rounds down: a height of 1920 gives 480, and 2001 gives 500.
        return getScreenHeight(context) / 4;
    }
}
