/*
 * Serves the weizhang topic lists. The home hot list overrides the CarVoteApi parent, the home
 * payload is read as one object, and featured lists are fetched by club and optionally by tag.
 * Most methods pass a path and a data class to inherited helpers. The tag-based method instead
 * builds the full query itself and parses the paged response in a second step.
 */
package cn.callalin.android.saturn.weizhang.api;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.CarVoteApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.weizhang.data.WzHomeJsonData;

import java.util.List;

public class WzTopicApi extends CarVoteApi {
    @Override
    public FetchMoreResponse<TopicListJsonData> getHomeHotTopicList(FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/weizhang/hot.htm"), param, TopicListJsonData.class);
    }

    /**
     * Reads the whole response and maps its data to a single WzHomeJsonData rather than to a list.
     */
    public WzHomeJsonData getHomeJsonData() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/weizhang/home.htm").getData(WzHomeJsonData.class);
    }

    @Deprecated
    public List<TopicListJsonData> getRandomJinghua() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/weizhang/random-jinghua.htm").getDataArray(TopicListJsonData.class);
    }

    /**
     * clubId and tagId are appended first so that the query starts with ?. buildFetchMoreParams
     * then adds the paging values from param to the same builder before the request is sent.
     */
    public FetchMoreResponse<TopicListJsonData> getJinghuaTopicListByTagId(long clubId, long tagId, FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append("/api/open/topic/list-by-jinghua.htm");
        sb.append("?clubId=").append(clubId);
        sb.append("&tagId=").append(tagId);
        buildFetchMoreParams(sb, param);
        return httpGet(sb.toString()).parseFetchMoreResponse(TopicListJsonData.class);
    }

    public FetchMoreResponse<TopicListJsonData> getJinghuaTopicListByClubId(long clubId, FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/topic/list-by-jinghua.htm").append("?clubId=" + clubId), param, TopicListJsonData.class);
    }
}
