/*
 * Handles the keyboard's search action: it hides the keyboard and calls the activity's loadData
 * with 0.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.util.KeyboardUtils;

/**
 * The keyboard's search key searches for the text.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SubscribeListActivity activity;

    SearchEditorActionListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action returns false, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(activity, v);
            activity.loadData(0);
            return true;
        }
        return false;
    }
}
