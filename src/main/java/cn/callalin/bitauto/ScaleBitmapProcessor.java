/*
 * Resizes every bitmap to a square of 50 dip per side, stretching it when needed; it serves as the
 * pre-processor of displayImageOptionsScale.
 */
package cn.callalin.bitauto;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.callalin.android.core.utils.DimenUtils;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class ScaleBitmapProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = DimenUtils.dipToPx(50.0f);
        int newHeight = DimenUtils.dipToPx(50.0f);
        Matrix matrix = new Matrix();
        // Separate x and y factors ignore the aspect ratio. If 50 dip is 100 px, a 200×100 image
        // scales by 0.5 and 1.0 to give 100×100.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
