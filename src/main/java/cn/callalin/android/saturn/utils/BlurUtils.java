/*
 * Blurs in two passes. blur reads the bitmap's pixels, runs boxBlur along the rows into a second
 * buffer, then runs it along the columns back into the first buffer, and writes that buffer back.
 * Each pass averages the four ARGB channels separately over a window of up to 2×RADIUS+1 pixels,
 * which is shorter at the edges.
 */
package cn.callalin.android.saturn.utils;

import android.graphics.Bitmap;

/**
 * Blurs a picture for use as a background: a box blur over each row and then each column.
 */
public class BlurUtils {
    private static final int RADIUS = 8;

    /** Blurs the bitmap in place (it must be mutable) and returns it. */
    public static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // The row pass works on h lines of w pixels, each pixel 1 step from the last and each line
        // starting w further on; the column pass swaps these to w lines of h pixels, each pixel w
        // steps from the last.
        boxBlur(pixels, out, w, h, 1, w);
        boxBlur(out, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within RADIUS along one direction: lines of
     * length len, pixel step along the line, line step between lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped to the line, so edge pixels average fewer neighbours. For
                // example, with RADIUS 8 the first pixel uses k = 0..8, so n = 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when the colour's top bit is
                    // set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
