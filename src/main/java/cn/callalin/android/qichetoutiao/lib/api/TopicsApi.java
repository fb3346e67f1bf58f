/*
 * Fetches one news topic by GET and parses it into a TopicEntity; the topic id is a string put
 * into the query as it is, e.g. "?topicId=abc".
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.TopicEntity;

/**
 * A news topic with its articles.
 */
public class TopicsApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/topic/detail.htm";

    public TopicEntity getTopic(String topicId) throws ApiException, HttpException, InternalException {
        return httpGetData(PATH + "?topicId=" + topicId, TopicEntity.class);
    }
}
