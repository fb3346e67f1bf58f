/*
 * Reads the tapped row's item from the adapter view and opens that profile's page, passing its
 * tordaRiaId and the "subscribe-list" source label.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.news.BlankOfFitSystemWindowFalseActivity;

/**
 * A tap on a profile opens its page.
 */
class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
    private final SubscribeListActivity activity;

    SubscribeItemClickListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any other item type, or null, is ignored.
        if (item instanceof TordaRiaEntity) {
            BlankOfFitSystemWindowFalseActivity.startTordaRia(((TordaRiaEntity) item).tordaRiaId, "subscribe-list");
        }
    }
}
