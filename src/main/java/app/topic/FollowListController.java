/*
 * Pages through the followed-users list for one user, or without a user id when none is set, and
 * shows it with a FollowAdapter. Each fetch also posts a FollowCountUpdater so that the total
 * count from the same response reaches onCountLoaded. The cursor for the next page is the server's
 * cursor, unchanged.
 */
package app.topic;

import adapter.DataAdapter;
import adapter.FollowAdapter;
import cn.callalin.android.saturn.api.FollowApi;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.ui.FollowUserItemView;

import java.util.List;

public class FollowListController extends CommonFetchMoreController<FollowUserJsonData, FollowUserItemView> {

    public String userId;

    public FollowListController(String userId) {
        this.userId = userId;
    }

    @Override
    public DataAdapter<FollowUserJsonData, FollowUserItemView> createAdapter(ListView listView) {
        return new FollowAdapter(context, listView, "关注的人");
    }

    @Override
    public FetchMoreResponse<FollowUserJsonData> fetchData(FetchMoreRequest request) throws Exception {
        final ApiResponse response;
        // An empty or null userId selects requestFollowList; any other value is passed to
        // requestFollowListByUser.
        if (StringUtils.isEmpty(userId)) {
            response = new FollowApi().requestFollowList(request);
        } else {
            response = new FollowApi().requestFollowListByUser(userId, request);
        }

        // 更新数量
        ThreadUtils.post(new FollowCountUpdater(this, response));
        // The count update is posted before parsing, so it is queued even if
        // parseFetchMoreResponse then throws.
        return response.parseFetchMoreResponse(FollowUserJsonData.class);
    }

    @Override
    public String computeCursor(List<FollowUserJsonData> newPageDataList, String cursor) {
        return cursor;
    }

    @Override
    public String getEmptyText() {
        return null;
    }

    /**
     * Receives the count from FollowCountUpdater; it does nothing here, and subclasses may
     * override it.
     */
    public void onCountLoaded(int count) {

    }

    @Override
    public Bundle toBundle() {
        return null;
    }
}
