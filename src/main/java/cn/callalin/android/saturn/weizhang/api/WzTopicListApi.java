/*
 * Keeps two deprecated weizhang list calls on top of TopicListApi, each mapping the response data
 * to a list of TopicListJsonData.
 */
package cn.callalin.android.saturn.weizhang.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.TopicListApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class WzTopicListApi extends TopicListApi {
    @Deprecated
    public List<TopicListJsonData> getTopicList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/weizhang/list.htm", TopicListJsonData.class);
    }

    /**
     * Requests the same path as the deprecated getRandomJinghua in WzTopicApi and maps the array
     * the same way.
     */
    @Deprecated
    public List<TopicListJsonData> getRandomJinghua() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/weizhang/random-jinghua.htm").getDataArray(TopicListJsonData.class);
    }
}
