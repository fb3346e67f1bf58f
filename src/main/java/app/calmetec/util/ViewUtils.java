/*
 * Static view helpers for the car screens: keyboard and focus handling for input fields, screen
 * size and window manager lookups cached in static fields, status bar padding and deferred height
 * adjustment for content views, the query button's two styles, and the car image picked from a
 * vehicle. The size getters share the cached window manager, which the first successful lookup
 * fixes. A cached size of 0 means it has not been read yet, so each getter retries until it gets a
 * nonzero value. The other helpers do not depend on each other.
 */
package app.calmetec.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DensityUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.calmetec.AppResources;
import cn.callalin.calmetec.constant.CarCategory;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * Small view helpers: input fields and the soft keyboard, screen size, status bar padding, the
 * query button's style and the car type image.
 */
public final class ViewUtils {
    /**
     * These static fields act as process-wide caches, and they are not synchronized.
     */
    public static WindowManager manager;
    /**
     * Stays 0 until getScreenHeight reads it once; nothing clears it afterwards.
     */
    public static int screenHeight;
    /**
     * Filled once by getScreenWidth; as with the height, 0 means not read yet.
     */
    public static int screenWidth;

    private ViewUtils() {
    }

    /**
     * Hides the soft keyboard that the given view brought up.
     */
    public static void hide(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so the keyboard is
            // hidden even when the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Fragment fragment) {
        Activity activity = fragment.getActivity();
        // With no focused view there is nothing to hide the keyboard from, so a fragment without
        // an activity, or a screen where nothing has focus, is left as it is.
        if (activity != null && activity.getCurrentFocus() != null) {
            hide(activity.getCurrentFocus());
        }
    }

    /**
     * Gives the field focus and opens the keyboard on it.
     */
    public static void requestFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not coming directly from the user, and the system
            // may decline to show the keyboard for it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Focuses the field with the cursor at the end of its text.
     */
    public static void focusInput(EditText editText) {
        requestFocus(editText);
        // setSelection(length) puts the cursor after the last character, for example after the 7th
        // character of a 7-character plate.
        editText.setSelection(editText.length());
    }

    /**
     * Marks a field the user still has to fill: red hint, focus on it.
     */
    public static void highlightField(EditText editText) {
        editText.setHintTextColor(Color.parseColor("#FF4C4C"));
        // Nothing here sets the hint color back, so the red hint stays after this call.
        focusInput(editText);
    }

    public static <V extends View> V findChildView(View view, int id) {
        // The return type is inferred from the caller's variable, so asking for the wrong view
        // type fails with a ClassCastException at the call site.
        return view.findViewById(id);
    }

    public static <V extends View> V findActivityView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The width is computed once and then cached, so it is not refreshed when the orientation
     * changes. A null context gives 0.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = getWindowManager(context.getApplicationContext());
        // A null window manager leaves the width at 0, so the next call tries again.
        if (screenWidth == 0 && wm != null) {
            screenWidth = AppUtils.getScreenDimension(wm);
        }
        return screenWidth;
    }

    /**
     * Screen height is computed once and cached separately from width.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = getWindowManager(context.getApplicationContext());
        if (screenHeight == 0 && wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Not cached: it is read from the configured app context on every call, so unlike the
        // screen size fields it follows configuration changes.
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    /**
     * The first context passed in decides the cached manager. Callers pass the application context
     * so that no Activity is retained.
     */
    public static WindowManager getWindowManager(Context context) {
        // A failed lookup is logged and leaves manager null, so a later call tries again.
        if (manager == null) {
            try {
                manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                Log.i("ViewUtils", " " + e.getMessage());
            }
        }
        return manager;
    }

    /**
     * isHistory only chooses the arrow drawable, text color and border resources; the shared steps
     * after the branch place the arrow to the right of the text and set the padding.
     */
    public static void setQueryButtonStyle(TextView view, boolean isHistory) {
        Drawable drawableRight;
        if (isHistory) {
            drawableRight = view.getContext().getResources().getDrawable(AppResources.drawable.calmetec__ic_add_car_down_yellow);
            // The history style is orange with an orange border; the other style is blue. The
            // right-hand arrow gets bounds because setCompoundDrawables needs them.
            view.setTextColor(Color.parseColor("#FF801A"));
            view.setBackgroundResource(AppResources.drawable.calmetec__bg_yellow_border);
        } else {
            drawableRight = view.getContext().getResources().getDrawable(AppResources.drawable.calmetec__ic_add_car_down);
            view.setTextColor(Color.parseColor("#08B0F4"));
            view.setBackgroundResource(AppResources.drawable.calmetec__bg_blue_border);
        }
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        view.setCompoundDrawablePadding(DensityUtils.dip2px(8));
        view.setCompoundDrawables(null, null, drawableRight, null);
        // Padding is set after setBackgroundResource because a background drawable with padding of
        // its own replaces the view's padding when it is applied; in the other order the dp
        // padding set here could be lost.
        view.setPadding(DensityUtils.dip2px(5), DensityUtils.dip2px(1), DensityUtils.dip2px(5), DensityUtils.dip2px(1));
    }

    public static void setStatusBarPadding(ViewGroup contentView, boolean withTitleBar) {
        if (contentView == null) {
            Logger2.e(ViewUtils.class.getSimpleName(), "contentView = null");
            return;
        }
        // Left, right and bottom padding become 0 as well, and without a title bar so does the
        // top, so any padding set in the layout is replaced.
        contentView.setPadding(0, (withTitleBar ? AppUtils.getStatusBarHeight() : 0), 0, 0);
    }

    public static void postHeightAdjust(ViewGroup contentView) {
        if (contentView == null) {
            Logger2.e(ViewUtils.class.getSimpleName(), "contentView = null");
            return;
        }
        // View.post runs ContentHeightTask later on the UI thread, not within this call; a view
        // that is not yet attached keeps the task until it is attached.
        contentView.post(new ContentHeightTask(contentView));
    }

    /**
     * Unwraps ContextWrapper layers recursively until it finds an Activity. Returns null for
     * application or service contexts.
     */
    @Nullable
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // For example, a ContextThemeWrapper around an Activity unwraps once and returns that
            // Activity; an application context ends in a base context that is neither, which gives
            // null.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * A non-empty logo URL takes priority. Otherwise the image is chosen by car type category,
     * with a generic image as the fallback.
     */
    public static void setCarTypeImage(VehicleEntity vehicleEntity, CallalinImageView imageView) {
        if (StringUtils.isNotEmpty(vehicleEntity.getCarLogo())) {
            imageView.displayImage(vehicleEntity.getCarLogo(), AppResources.drawable.calmetec__address_info_fine_car);
        } else {
            if (vehicleEntity.getCarTypeCategory() == CarCategory.SMALL_CAR.getCarTypeCategory()) {
                imageView.setImageResource(AppResources.drawable.calmetec__address_info_fine_car);
            } else if (vehicleEntity.getCarTypeCategory() == CarCategory.VAN.getCarTypeCategory()) {
                imageView.setImageResource(AppResources.drawable.calmetec__address_info_van);
            } else if (vehicleEntity.getCarTypeCategory() == CarCategory.TRUCK.getCarTypeCategory()) {
                imageView.setImageResource(AppResources.drawable.calmetec__address_info_truck);
            } else if (vehicleEntity.getCarTypeCategory() == CarCategory.MOTOR.getCarTypeCategory()) {
                imageView.setImageResource(AppResources.drawable.calmetec__address_info_motorbike);
            } else {
                imageView.setImageResource(AppResources.drawable.calmetec__address_info_car_others);
            }
        }
    }
}
