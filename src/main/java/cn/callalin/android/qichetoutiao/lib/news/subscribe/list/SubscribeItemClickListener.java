package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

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
        if (item instanceof TordaRiaEntity) {
            H5Opener.open(BaseNewsApi.HOST + "/we-media/" + ((TordaRiaEntity) item).tordaRiaId);
        }
    }
}
