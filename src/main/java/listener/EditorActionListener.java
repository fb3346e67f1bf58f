/*
 * Runs a place search from the map picker's text field when the keyboard's search action fires.
 */
package listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.calmetec.util.ViewUtils;

import cn.callalin.calmetec.views.ChoiceLocationView;

/**
 * The search key of the keyboard searches the typed words near the chosen point; empty words are
 * not searched.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ChoiceLocationView view;

    public EditorActionListener(ChoiceLocationView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false, so the field's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // The text is trimmed, so input made only of spaces counts as empty.
        String key = v.getText().toString().trim();
        if (key.length() > 0) {
            ViewUtils.hide(v);
            ChoiceLocationView.searchKeyword(view, key);
        }
        // The search action is consumed even when the text is empty, so it never falls through to
        // default handling.
        return true;
    }
}
