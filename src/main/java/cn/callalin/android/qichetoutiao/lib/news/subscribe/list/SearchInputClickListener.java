/*
 * Shows the soft keyboard for the tapped view through KeyboardUtils, with the activity as context;
 * it changes neither focus nor text.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.util.KeyboardUtils;

/**
 * A tap on the search input opens the keyboard.
 */
class SearchInputClickListener implements View.OnClickListener {
    private final SubscribeListActivity activity;

    SearchInputClickListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.showKeyboard(activity, v);
    }
}
