/*
 * Gets the clicked row from the adapter view rather than from the activity's list, and opens it
 * only when it is an article, so any other kind of row does nothing.
 */
package cn.callalin.calmetec.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Opens the clicked article of the place page's news list.
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {

    private final CalmetecAddressInfoActivity activity;

    NewsItemClickListener(CalmetecAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ArticleListEntity) {
            activity.openArticle((ArticleListEntity) item);
        }
    }
}
