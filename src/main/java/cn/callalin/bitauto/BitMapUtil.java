/*
 * Image helpers; the only one here is a 3x3 box blur that copies the bitmap's pixels into an
 * array, averages each pixel with its neighbours and writes the result into a new ARGB_8888
 * bitmap.
 */
package cn.callalin.bitauto;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 图片处理
 */
public class BitMapUtil {

    /**
     * 模糊：each pixel becomes the mean of its 3x3 neighbourhood (edges use the pixels there are);
     * the source stays as it is.
     */
    public static Bitmap blurImageAmeliorate(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // n counts the neighbours inside the image: 9 inside, 6 on an edge, 4 in a corner;
                // the centre pixel always counts, so n is at least 1.
                int r = 0, g = 0, b = 0, a = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int px = x + dx, py = y + dy;
                        if (px >= 0 && px < width && py >= 0 && py < height) {
                            // Neighbours are read from the source array, never from result, so
                            // pixels already blurred do not feed into later ones.
                            int c = pixels[py * width + px];
                            a += Color.alpha(c);
                            r += Color.red(c);
                            g += Color.green(c);
                            b += Color.blue(c);
                            n++;
                        }
                    }
                }
                // Each channel, alpha included, is averaged with integer division; for example,
                // reds 100, 100, 101 and 101 in a corner give 402 / 4 = 100.
                result[y * width + x] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(result, 0, width, 0, 0, width, height);
        return blurred;
    }
}
