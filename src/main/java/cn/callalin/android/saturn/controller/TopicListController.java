/*
 * Supplies the help channel's topics to the shared fetch-more controller. fetchData asks TopicApi
 * for the channel id from ChannelData with each page request, and a TopicListAdapter shows the
 * rows. The controller holds no id of its own, so toBundle has nothing to save, and refresh simply
 * reruns the base controller's load.
 */
package cn.callalin.android.saturn.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import adapter.DataAdapter;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

/**
 * The help and PK topics (the help channel's), newest first, page by page; refresh() reloads the
 * list on screen.
 */
public class TopicListController extends CommonFetchMoreController<TopicListJsonData, TopicViewFrame> {

    private final TopicApi topicApi = new TopicApi();

    /**
     * Made by its fragment when it is rebuilt from its arguments.
     */
    public TopicListController() {
    }

    public TopicListController(Context context) {
        this.context = context;
    }

    public CommonFetchMoreFragment getListFragment() {
        // Returns the fragment that the base controller holds for this list.
        return getFragment();
    }

    public void refresh() {
        loadData();
    }

    @Override
    public Bundle toBundle() {
        // Nothing needs saving: the channel is read from ChannelData at every fetch, so a rebuilt
        // controller needs no arguments.
        return null;
    }

    @Override
    public String getEmptyText() {
        return "还没有求助帖";
    }

    @Override
    public DataAdapter<TopicListJsonData, TopicViewFrame> createAdapter(ListView listView) {
        return new TopicListAdapter(context, false, false, true);
    }

    @Override
    public String computeCursor(List<TopicListJsonData> dataList, String curCursor) {
        // Keeps the cursor the base controller passed in instead of deriving one from the loaded
        // rows.
        return curCursor;
    }

    @Override
    public FetchMoreResponse<TopicListJsonData> fetchData(FetchMoreRequest request) throws Exception {
        return topicApi.fetchTopicList(ChannelData.getHelpPkChannelId(), 0, true, request);
    }
}
