/*
 * Reuses FollowUserItemView for each row and binds a like entry to it through update, with a fixed
 * page name string. newView returns the view typed as View, so bindView casts it back before
 * updating.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.ui.FollowUserItemView;

/**
 * The rows of a topic's likes: each one who liked it, as a user row.
 */
public class ZanAdapter extends DataAdapter<TopicZanListJsonData, View> {

    public ZanAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(ViewGroup parent) {
        return new FollowUserItemView(context);
    }

    @Override
    protected void bindView(View view, TopicZanListJsonData data, int position) {
        ((FollowUserItemView) view).update(data, "点赞列表");
    }
}
