/*
 * Binds the club list and count calls of the inherited ClubApi to fixed paths under
 * /api/open/weizhang/, and adds home, navigation and detail topic lists. Each method only builds a
 * relative path and hands it to an inherited request helper, together with the JSON data class to
 * map into. The paged methods also pass the caller's FetchMoreRequest to the helper. Failures
 * surface as the three declared exception types.
 */
package cn.callalin.android.saturn.weizhang.api;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.data.TotalCountInfoJsonData;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class WzClubApi extends ClubApi {
    /**
     * Overrides the parent's club list so that it is read from the weizhang path.
     */
    @Override
    public List<ClubListJsonData> getClubList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/weizhang/club-list.htm", ClubListJsonData.class);
    }

    @Override
    public TotalCountInfoJsonData getTotalCountInfo() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/weizhang/count.htm", TotalCountInfoJsonData.class);
    }

    public FetchMoreResponse<TopicListJsonData> getHomeNewTopicList(FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/weizhang/newest.htm"), param, TopicListJsonData.class);
    }

    public FetchMoreResponse<TopicListJsonData> getHomeCityTopicList(FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/weizhang/city-topic.htm"), param, TopicListJsonData.class);
    }

    public List<ClubListJsonData> getNavClubList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/weizhang/nav-club-list.htm", ClubListJsonData.class);
    }

    /**
     * The topicId is appended as-is with no URL encoding, so a null id becomes the literal text
     * null. The query already holds ?topicId=..., and the paging values from param are passed
     * separately to the helper.
     */
    public FetchMoreResponse<TopicListJsonData> getDetailHotTopicList(String topicId, FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append("/api/open/weizhang/detail-hot-recommend.htm").append("?topicId=").append(topicId);
        return httpGetFetchMoreResponse(sb, param, TopicListJsonData.class);
    }
}
