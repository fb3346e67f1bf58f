/*
 * Writes empty text into the activity's shared searchInput; any reload follows from that input's
 * own text listeners.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.view.View;

/**
 * Clears the search text (which brings the whole list back).
 */
class ClearInputClickListener implements View.OnClickListener {
    private final SubscribeListActivity activity;

    ClearInputClickListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
