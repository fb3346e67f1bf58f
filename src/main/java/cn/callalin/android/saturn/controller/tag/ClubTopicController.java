package cn.callalin.android.saturn.controller.tag;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import adapter.DataAdapter;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.topic.list.TopicListView;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

/**
 * One tab of a club's (or a label's) page: the club's topics through a filter, newest first, with
 * the page's header over the rows. The adapter is made at once so the page can add its header.
 */
public abstract class ClubTopicController extends CommonFetchMoreController<TopicListJsonData, TopicListView> {

    private final TopicApi topicApi = new TopicApi();
    private long clubId;
    private String tagType;
    private String tagCode;

    public ClubTopicController(Context context, long clubId, String tagType, String tagCode) {
        this.context = context;
        this.clubId = clubId;
        this.tagType = tagType;
        this.tagCode = tagCode;
        this.adapter = createAdapter(null);
    }

    /** The club and tags of the next load, e.g. when the page is opened again for another one. */
    public void setClub(long clubId, String tagType, String tagCode) {
        this.clubId = clubId;
        this.tagType = tagType;
        this.tagCode = tagCode;
    }

    /** "new", "city" or "jinghua". */
    protected abstract String getFilter();

    /** The city whose topics are kept; null for all. */
    protected String getCityCode() {
        return null;
    }

    @Override
    public Bundle toBundle() {
        return null;
    }

    @Override
    public String getEmptyText() {
        return "当前还没有帖子";
    }

    @Override
    public DataAdapter<TopicListJsonData, TopicListView> createAdapter(ListView listView) {
        final TopicViewFrame.Config config = new TopicViewFrame.Config();
        config.setShowTag(true);
        return new DataAdapter<TopicListJsonData, TopicListView>(context) {
            @Override
            protected TopicListView newView(ViewGroup parent) {
                return new TopicListView(context);
            }

            @Override
            protected void bindView(TopicListView view, TopicListJsonData data, int position) {
                view.bind(data, config);
            }
        };
    }

    @Override
    public String computeCursor(List<TopicListJsonData> dataList, String curCursor) {
        return curCursor;
    }

    @Override
    public FetchMoreResponse<TopicListJsonData> fetchData(FetchMoreRequest request) throws Exception {
        return topicApi.fetchClubTopicList(clubId, getFilter(), getCityCode(), tagType, tagCode, request);
    }
}
