/*
 * Runs after every edit of the search text. It shows the clear button only while there is text.
 * When the text becomes empty, it resets the list's preload count to 5 and calls loadData with 0.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Emptying the search text loads the whole list again; the clear button shows with text only.
 */
class SearchTextWatcher implements TextWatcher {
    private final SubscribeListActivity activity;

    SearchTextWatcher(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.length() == 0;
        // The clear button is looked up by id on every change instead of being held.
        activity.findViewById(cn.callalin.android.qichetoutiao.lib.R.id.clearInput)
                .setVisibility(empty ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        if (empty) {
            activity.listView.setPreLoadCount(5);
            activity.loadData(0);
        }
    }
}
