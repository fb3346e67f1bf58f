/*
 * Static helpers that all work against the app context from CallalinConfig. They cover unit
 * conversion and measure specs from the display metrics, checks that an activity is still alive,
 * keyboard control, title bar icon styling, window and system brightness, saving images to app
 * storage, statistics events, tag lookup in ClubDb and passing a load result to a PullLoadHelper.
 * The only shared state is the brightnessAdjusting flag. dpToPx(int), hideSoftInput,
 * styleMenuIcon, getWidthMeasureSpec and saveImage simply call another helper.
 */
package cn.callalin.android.saturn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.saturn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import cn.callalin.android.saturn.db.ClubDb;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Screen, keyboard, brightness, image-saving and statistics helpers of the community pages.
 */
public class DisplayUtils {

    /** Brightness is being changed by the user; the window follows the seek bar meanwhile. */
    private static boolean brightnessAdjusting;

    /**
     * Every helper here uses the app context rather than an activity, so none of them keeps a page
     * alive.
     */
    private static Context context() {
        return CallalinConfig.getContext();
    }

    public static void onEvent(String eventName) {
        // All events go under the one "saturn" category, so eventName alone tells them apart.
        StatisticsUtils.onEvent(context(), "saturn", eventName);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // The result is truncated toward zero: 1.5 dp at density 1.5 gives 2.25, so 2 px.
        // getPxByDipReal rounds up instead.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    /** Rounds the dip value up to whole pixels, so a small margin never vanishes. */
    public static int getPxByDipReal(int dip) {
        // For example, 1 dip at density 0.75 gives 0.75, which rounds up to 1 px, where truncation
        // would give 0.
        return (int) Math.ceil(dip * getDisplayMetrics().density);
    }

    public static int getScreenWidthMeasureSpec() {
        // EXACTLY at the full screen width, so a view measured with it takes the whole width
        // whatever it asks for.
        return View.MeasureSpec.makeMeasureSpec(getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
    }

    public static int getWidthMeasureSpec() {
        return getScreenWidthMeasureSpec();
    }

    public static void scrollToTop(ListView listView) {
        listView.setSelection(0);
    }

    public static boolean isActivityFinished(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17; on older versions only isFinishing is checked.
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service or field is ignored rather than thrown on.
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Focus comes first, since the input method is shown for the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static AlertDialog.Builder createDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity);
    }

    /** Tints an icon in the title bar's icon colour. */
    public static void tintIcon(ImageView imageView) {
        // SRC_IN keeps the icon's shape and replaces its colours with the tint.
        imageView.setColorFilter(imageView.getResources().getColor(R.color.core__title_bar_icon_tint_color), PorterDuff.Mode.SRC_IN);
    }

    public static void styleMenuIcon(ImageView imageView) {
        tintIcon(imageView);
    }

    /** Makes an image a title bar button: as high as the bar, padded, icon centred and tinted. */
    public static void setupNavigationButton(ImageView imageView) {
        // 12 dp of padding on each side and none at the top or bottom, so the bar decides the
        // height.
        int padding = dpToPx(12);
        imageView.setPadding(padding, 0, padding, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        tintIcon(imageView);
    }

    /** The system brightness, 0..255. */
    public static int getScreenBrightness() {
        // Falls back to 125 when the setting cannot be found.
        return Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * Sets the window's brightness, 0..255; a negative value gives the window back to the system
     * brightness.
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 onto the window's 0..1 scale, so 128 gives about 0.5.
        // BRIGHTNESS_OVERRIDE_NONE hands control back to the system.
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255.0F;
        activity.getWindow().setAttributes(lp);
    }

    public static void setSystemBrightness(int brightness) {
        // The flag is set before the write is tried, whether or not the write then succeeds.
        brightnessAdjusting = true;
        try {
            Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            // Writing system settings needs a permission the user may not have granted: the window
            // brightness still applies.
            LogUtils.e(e);
        }
    }

    public static void setBrightnessAdjusting(boolean adjusting) {
        brightnessAdjusting = adjusting;
    }

    public static boolean isBrightnessAdjusting() {
        return brightnessAdjusting;
    }

    /**
     * Saves the image at the url into the pictures folder; returns the file, or null when it failed.
     */
    public static File saveImage(String url) {
        return downloadImage(url);
    }

    public static File downloadImage(String url) {
        // A null or empty url has nothing to save.
        if (url == null || url.length() == 0) {
            return null;
        }
        // Uses the app's folder on external storage, or internal storage when the external folder
        // is unavailable (null).
        File dir = context().getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context().getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file name comes from the url's hash, so saving the same url again overwrites the
        // same file.
        File file = new File(dir, "saturn_" + Math.abs(url.hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            if (url.startsWith("http")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                in = connection.getInputStream();
            } else {
                in = new java.io.FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and the loop copies 8 KB chunks until
            // then.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            LogUtils.e(e);
            // A partly written file is removed, so no broken image is left behind.
            file.delete();
            return null;
        } finally {
            // Errors while closing are swallowed, so they cannot change the returned result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** A page of a list came: the list's load helper is told whether more can come. */
    /** The tags of the club as far as they were loaded (ClubDb); null when not yet. */
    public static List<TagDetailJsonData> getTagList(long clubId) {
        // Reads what saveClubTagList stored, for example after TagGridView's fetch; a list found
        // here can be passed to updateTagList to skip the fetch.
        return ClubDb.getInstance().getClubTagList(clubId);
    }

    public static void updateLoadState(PullLoadHelper helper, List<?> data, boolean hasMore) {
        // A null helper is allowed and does nothing.
        if (helper != null) {
            helper.onLoaded(hasMore);
        }
    }
}
