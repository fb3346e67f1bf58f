/*
 * Shows one club's topics as a paged list through the shared fetch-more controller, which calls
 * fetchData with each page request and fills a TopicListAdapter with the rows. The club id is the
 * only state: toBundle writes it under EXTRA_CLUB_ID and onRestore reads it back when the fragment
 * is rebuilt, so the no-argument constructor must be followed by onRestore before any fetch.
 */
package cn.callalin.android.saturn.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import adapter.DataAdapter;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

/**
 * The topics of one club, page by page; its fragment (createFragment) is the club's topic list.
 */
public class ClubController extends CommonFetchMoreController<TopicListJsonData, TopicViewFrame> {

    /**
     * Bundle key written by toBundle and read by onRestore; the two must keep using the same key.
     */
    private static final String EXTRA_CLUB_ID = "__club_id__";

    private final TopicApi topicApi = new TopicApi();
    private long clubId;

    /**
     * Made by its fragment, which restores the club id from its arguments.
     */
    public ClubController() {
    }

    public ClubController(Context context, long clubId) {
        this.context = context;
        this.clubId = clubId;
    }

    public long getClubId() {
        return clubId;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CLUB_ID, clubId);
        return bundle;
    }

    @Override
    public void onRestore(Bundle arguments) throws InternalException {
        // A missing key yields -1, so an absent id fails the check below just like zero or a
        // negative id; e.g. a bundle without the key throws with -1 in the message.
        clubId = arguments.getLong(EXTRA_CLUB_ID, -1L);
        if (clubId <= 0) {
            throw new InternalException("非法的版块ID:" + clubId);
        }
    }

    @Override
    public String getEmptyText() {
        return "当前还没有帖子";
    }

    @Override
    public DataAdapter<TopicListJsonData, TopicViewFrame> createAdapter(ListView listView) {
        return new TopicListAdapter(context, false, false, true);
    }

    @Override
    public String computeCursor(List<TopicListJsonData> dataList, String curCursor) {
        // The cursor stays what the base controller passed in; nothing is derived from the loaded
        // rows.
        return curCursor;
    }

    @Override
    public FetchMoreResponse<TopicListJsonData> fetchData(FetchMoreRequest request) throws Exception {
        return topicApi.fetchTopicList(clubId, 0, true, request);
    }
}
