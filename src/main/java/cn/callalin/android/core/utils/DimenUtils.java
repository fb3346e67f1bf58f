/*
 * dipToPx and dpToPx both forward to DensityUtils.dipToPx, which rounds to the nearest pixel.
 */
package cn.callalin.android.core.utils;

public class DimenUtils {

    private DimenUtils() {
    }

    public static int dipToPx(float dp) {
        return DensityUtils.dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dipToPx(dp);
    }
}
