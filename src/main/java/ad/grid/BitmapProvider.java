/*
 * Supplier of a Bitmap on demand, whose fetch may throw any checked exception.
 */
package ad.grid;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap() throws Exception;
}
