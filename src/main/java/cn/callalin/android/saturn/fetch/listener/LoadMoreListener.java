/*
 * The detail controller calls one of these per result. Each success passes the replies, whether
 * more pages remain and the total count; onError instead passes the request type, a status and the
 * raw result text.
 */
package cn.callalin.android.saturn.fetch.listener;

import java.util.List;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * Hears what the topic detail's data controller loaded: the topic with its first replies, the
 * replies again (a page chosen or the list refreshed), the next replies, or a failure.
 */
public interface LoadMoreListener {
    void onTopicLoaded(TopicDetailJsonData topicData, List<CommentListJsonData> data, boolean hasMore, int totalResults);

    void onCommentsRefreshed(List<CommentListJsonData> data, boolean hasMore, int totalResults);

    void onMoreCommentsLoaded(List<CommentListJsonData> data, boolean hasMore, int totalResults);

    void onError(int requestType, int status, String resultString);
}
