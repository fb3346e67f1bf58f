/*
 * Pages through the likes on one topic and shows them with a ZanAdapter. The topic id is set with
 * setTopicId or restored from a Bundle under EXTRA_TOPIC_ID. toBundle writes it back under the
 * same key, so a save and restore keeps the same topic.
 */
package app.topic;

import adapter.DataAdapter;
import adapter.ZanAdapter;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import java.util.List;

public class ZanListController extends CommonFetchMoreController<TopicZanListJsonData, View> {

    public static final String EXTRA_TOPIC_ID = "__topic_id__";
    public TopicApi topicApi = new TopicApi();
    public long topicId;


    // 获取点赞信息
    @Override
    public FetchMoreResponse<TopicZanListJsonData> fetchData(FetchMoreRequest request) throws Exception {
        // Uses whatever topicId is current, so it must be set or restored before the first load.
        return topicApi.getZanList(topicId, request);
    }

    @Override
    public DataAdapter<TopicZanListJsonData, View> createAdapter(ListView listView) {
        return new ZanAdapter(context);
    }


    @Override
    public String computeCursor(List<TopicZanListJsonData> newPageDataList, String cursor) {
        return cursor;
    }

    @Override
    public void onRestore(Bundle bundle) throws InternalException {
        // A missing key gives -1; any id of zero or less fails the restore with an
        // InternalException. Only this path validates the id, and setTopicId does not.
        this.topicId = bundle.getLong(EXTRA_TOPIC_ID, -1L);
        if (this.topicId <= 0L) {
            throw new InternalException("非法的帖子ID:" + this.topicId);
        }
    }

    @Override
    public String getEmptyText() {
        return "当前还没有人赞过你哦";
    }

    @Override
    public Bundle toBundle() {
        // A fresh Bundle holding only the topic id, which onRestore reads back.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_TOPIC_ID, topicId);
        return bundle;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
