/*
 * Builds each row as a FollowUserItemView on the adapter's context and fills it by passing the
 * user data and the stored page name to update.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.ui.FollowUserItemView;

/**
 * The rows of a list of followed users, each told the page's name for its statistics.
 */
public class FollowAdapter extends DataAdapter<FollowUserJsonData, FollowUserItemView> {

    /**
     * Fixed for the adapter's life and passed unchanged to every row.
     */
    private final String pageName;

    public FollowAdapter(Context context, ListView listView, String pageName) {
        super(context);
        this.pageName = pageName;
    }

    @Override
    protected FollowUserItemView newView(ViewGroup parent) {
        return new FollowUserItemView(context);
    }

    @Override
    protected void bindView(FollowUserItemView view, FollowUserJsonData data, int position) {
        view.update(data, pageName);
    }
}
