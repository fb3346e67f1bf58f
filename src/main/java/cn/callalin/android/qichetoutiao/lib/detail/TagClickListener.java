/*
 * Click handler bound to one tag string; a tap starts SearchActivity's search with exactly that
 * text.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

/**
 * A tag of the video searches for it.
 */
class TagClickListener implements View.OnClickListener {
    private final String tag;

    TagClickListener(VideoDetailCommentHeaderFragment fragment, String tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.startSearch(tag);
    }
}
