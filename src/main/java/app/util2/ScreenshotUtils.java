/*
 * Renders views or an activity window into bitmaps and provides screen-metric helpers.
 * captureScrollView sizes a bitmap to the summed child heights, draws the container into it, and
 * writes a PNG to the cache directory, returning its path. captureView and captureActivity return
 * bitmaps in memory. dip2px and getScreenSize read display metrics through CallalinConfig's
 * context.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {
    /**
     * ScrollView截图
     */
    public static String captureScrollView(ViewGroup scrollView) throws IOException {
        String path = null;
        if (scrollView instanceof ViewGroup) {
            // Summing the child heights covers content scrolled out of view. A ScrollView has one
            // child, so this is its full content height. With no children or zero width,
            // createBitmap throws IllegalArgumentException.
            int contentHeight = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                contentHeight += scrollView.getChildAt(i).getHeight();
            }
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), contentHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            // The file is named by the current time in milliseconds, so two captures within the
            // same millisecond write to the same file.
            File imageFile = new File(scrollView.getContext().getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(imageFile);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The path stays null when compress reports failure, so callers must handle a null
            // return as well as IOException.
            if (compressed) path = imageFile.getAbsolutePath();
        }

        return path;
    }
    /**
     * view截图
     * @param view  要截图的view
     */
    public static Bitmap captureView(View view){
        // Combines the measured height with the laid-out width, so the view must already be
        // measured and laid out or createBitmap gets a zero size and throws.
        int measuredHeight = view.getMeasuredHeight();  //获取view的高度，注意必须在view onlayout之后调用才有效
        Bitmap viewImage = Bitmap.createBitmap(view.getWidth(),
                measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewImage);
        view.draw(canvas);
        return viewImage;
    }

    /**
     * 根据Activity截图
     */
    public static Bitmap captureActivity(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the status bar's height. The copy starts below
        // it, so the result is the window without the status bar.
        int statusBarHeight = frame.top;
        return Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(), bitmap.getHeight() - statusBarHeight);


    }

    /**
     * dp转px
     *
     * @param dipValue 要转换的dp值
     * @return px
     */
    public static int dip2px(float dipValue) {
        float scale = CallalinConfig.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的宽度和高度
     */
    public static int[] getScreenSize() {
        // Returns a two-element array in pixels, with width at index 0 and height at index 1.
        return new int[]{CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels, CallalinConfig.getContext().getResources().getDisplayMetrics().heightPixels};
    }
}
