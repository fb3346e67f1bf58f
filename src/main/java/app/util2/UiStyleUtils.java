/*
 * Builds checked/unchecked state drawables, sets them as view backgrounds, and lays an activity
 * window out beneath the system bars. setTransparentStatusBar removes the title, then takes one of
 * two paths. From Lollipop it uses system UI flags and bar colors; on KitKat it uses translucent
 * flags plus top padding on the content view. Older versions get only the title removal.
 */
package app.util2;

import cn.callalin.android.core.utils.AppUtils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UiStyleUtils {
    public static Drawable createStateDrawable(Drawable checked, Drawable unchecked) {
        StateListDrawable listDrawable = new StateListDrawable();
        // The two state sets exclude each other, checked and not checked, so exactly one drawable
        // applies at any time.
        listDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
        listDrawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        return listDrawable;
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // requestFeature must run before the content view is set, otherwise Android throws
        // AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared because they stop setStatusBarColor from taking
            // effect. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS below is needed for the two bar colors to
            // be drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.RED);
            window.setNavigationBarColor(Color.RED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // With the same mask and value, these setFlags calls set the same two flags that
            // addFlags set just above.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int statusBarHeight = AppUtils.getStatusBarHeight();

            View contentView = window.findViewById(android.R.id.content);
            // 预留状态栏空间
            contentView.setBackgroundColor(Color.RED);
            // Padding the content by the status bar height keeps the layout below the translucent
            // bar, and the red background shows behind the bar.
            contentView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    public static void setBackgroundSelector(View target, int checkedId, int uncheckedId) {
        Resources resources = target.getResources();
        // Before Lollipop the one-argument getDrawable is used, because the overload that takes a
        // theme exists only from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            target.setBackground(UiStyleUtils.createStateDrawable(
                    resources.getDrawable(checkedId),
                    resources.getDrawable(uncheckedId)
            ));
        } else {
            target.setBackground(UiStyleUtils.createStateDrawable(
                    resources.getDrawable(checkedId, null),
                    resources.getDrawable(uncheckedId, null)
            ));
        }
    }
}
