/*
 * Reports and closes the soft keyboard through the system InputMethodManager: isShowing asks it
 * with the app context, while hide asks it with the given view's context and window token.
 */
package tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The soft keyboard of the input views.
 */
public class ViewHelper {

    /**
     * Whether the keyboard is open for some view.
     */
    public static boolean isShowing() {
        InputMethodManager imm = (InputMethodManager) CallalinConfig.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive();
    }

    /**
     * Closes the keyboard that the view's window shows.
     */
    public static void hide(View view) {
        // A null view has no window token to hide for, so the call does nothing.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
