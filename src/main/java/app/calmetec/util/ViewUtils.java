package app.calmetec.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small helpers for input fields and the soft keyboard.
 */
public final class ViewUtils {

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
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Fragment fragment) {
        Activity activity = fragment.getActivity();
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
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Focuses the field with the cursor at the end of its text.
     */
    public static void focusInput(EditText editText) {
        requestFocus(editText);
        editText.setSelection(editText.length());
    }

    /**
     * Marks a field the user still has to fill: red hint, focus on it.
     */
    public static void highlightField(EditText editText) {
        editText.setHintTextColor(Color.parseColor("#FF4C4C"));
        focusInput(editText);
    }
}
