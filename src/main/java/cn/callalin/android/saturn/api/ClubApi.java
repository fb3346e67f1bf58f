/*
 * Reads club data with GET requests only. Whole results go through httpGetData or httpGetDataList
 * with the target model class. The hot-ask list instead goes through the paging helper together
 * with a FetchMoreRequest. Ids are concatenated into the query strings, and nothing is cached
 * between calls.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.saturn.api.data.detail.HotAskItemData;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.TotalCountInfoJsonData;
import cn.callalin.android.saturn.data.HotItemsJsonData;
import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;

import java.util.List;

/**
 * Clubs: lists, categories, one club with its tags and notices, and the hot topics beside a topic.
 */
public class ClubApi extends SaturnBaseApi {

    public List<ClubListJsonData> getClubList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/list.htm", ClubListJsonData.class);
    }

    public List<ClubListJsonData> getClubCategoryList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/category-list.htm", ClubListJsonData.class);
    }

    /**
     * getClub asks view.htm, while getClubInfo sends the same id to info.htm.
     */
    public ClubJsonData getClub(long clubId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/club/view.htm?clubId=" + clubId, ClubJsonData.class);
    }

    /** The club by its id or, for a label club, the club it stands for. */
    public ClubJsonData getClubInfo(long clubId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/club/info.htm?clubId=" + clubId, ClubJsonData.class);
    }

    public TotalCountInfoJsonData getTotalCountInfo() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/club/count.htm", TotalCountInfoJsonData.class);
    }

    /**
     * Takes the topic id as a string and returns the whole list at once, unlike the paged
     * getHotAskList.
     */
    public List<HotItemsJsonData> getHotTopicList(String topicId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/hot-topic.htm?topicId=" + topicId, HotItemsJsonData.class);
    }

    /** Asks like the topic that are much answered, one page. */
    public FetchMoreResponse<HotAskItemData> getHotAskList(String topicId, FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // The path is passed as a StringBuilder rather than a String, so paging parameters can be
        // appended after the "?topicId=" query it already holds.
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/topic/hot-ask.htm?topicId=").append(topicId), request, HotAskItemData.class);
    }
}
