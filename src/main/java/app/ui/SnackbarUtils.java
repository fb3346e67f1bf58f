/*
 * Builds Snackbars styled as tips or errors: each factory forwards to makeTipSnackbar or
 * makeErrorSnackbar with LENGTH_LONG or LENGTH_INDEFINITE, and the Res variants first resolve a
 * string resource through StringUtils. The two make methods recolour the background, message and
 * action of the new bar and return it unshown, so callers must call show() themselves.
 */
package app.ui;

import app.util.ResourceUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

public class SnackbarUtils {
    public static Snackbar errorSnackbar(@NonNull View parent, CharSequence text) {
        return makeErrorSnackbar(parent, text, Snackbar.LENGTH_LONG);
    }

    public static Snackbar makeTipSnackbar(@NonNull View parent, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(parent, text, duration);
        snackbar.getView().setBackgroundResource(R.color.ui_framework__snackbar_tip_bg_color);

        // Child views are looked up by resource name through ResourceUtils.id; each is
        // null-checked, so if the Snackbar layout has no such child that part keeps its default
        // colour instead of throwing.
        TextView tv = (TextView) snackbar.getView().findViewById(ResourceUtils.id("snackbar_text"));
        TextView bt = (TextView) snackbar.getView().findViewById(ResourceUtils.id("snackbar_action"));

        if (tv != null) {
            tv.setTextColor(ResourceUtils.getResources().getColor(R.color.ui_framework__snackbar_tip_text_color));
        }

        if (bt != null) {
            // The action gets a colour state list rather than one colour, so its text can change
            // with the button's pressed state.
            bt.setTextColor(ResourceUtils.getResources().getColorStateList(R.color.ui_framework__snackbar_tip_action_selector));
        }

        return snackbar;
    }

    public static Snackbar tipSnackbar(@NonNull View parent, CharSequence text) {
        return makeTipSnackbar(parent, text, Snackbar.LENGTH_LONG);
    }

    public static Snackbar indefiniteTipSnackbar(@NonNull View parent, CharSequence text) {
        return makeTipSnackbar(parent, text, Snackbar.LENGTH_INDEFINITE);
    }

    public static Snackbar errorSnackbarRes(@NonNull View parent, int resId) {
        return makeErrorSnackbar(parent, StringUtils.getString(resId), Snackbar.LENGTH_LONG);
    }

    public static Snackbar tipSnackbarRes(@NonNull View parent, int resId) {
        return makeTipSnackbar(parent, StringUtils.getString(resId), Snackbar.LENGTH_LONG);
    }

    /**
     * Same steps as makeTipSnackbar with the error colours, so the two must be edited together
     * when the styling changes.
     */
    public static Snackbar makeErrorSnackbar(@NonNull View parent, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(parent, text, duration);
        snackbar.getView().setBackgroundResource(R.color.ui_framework__snackbar_error_bg_color);

        TextView tv = (TextView) snackbar.getView().findViewById(ResourceUtils.id("snackbar_text"));
        TextView bt = (TextView) snackbar.getView().findViewById(ResourceUtils.id("snackbar_action"));

        if (tv != null) {
            tv.setTextColor(ResourceUtils.getResources().getColor(R.color.ui_framework__snackbar_error_text_color));
        }

        if (bt != null) {
            bt.setTextColor(ResourceUtils.getResources().getColorStateList(R.color.ui_framework__snackbar_error_action_selector));
        }

        return snackbar;
    }

    public static Snackbar indefiniteErrorSnackbar(@NonNull View parent, CharSequence text) {
        return makeErrorSnackbar(parent, text, Snackbar.LENGTH_INDEFINITE);
    }
}
