/*
 * Click listener for a hot word or history tag: puts its text into the search input, moves the
 * cursor to the end and starts a search with it.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.view.View;

/**
 * A hot word or past search searches again for its text.
 */
class TagClickListener implements View.OnClickListener {
    private final NewsSearchActivity activity;
    private final String text;

    TagClickListener(NewsSearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText(text);
        activity.searchInput.setSelection(text.length());
        activity.doSearch(v, text);
    }
}
