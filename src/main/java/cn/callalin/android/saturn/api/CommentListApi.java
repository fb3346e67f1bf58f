/*
 * Works on topic replies. Reads go through GET: a paged list built up on a StringBuilder, a hot
 * list, and raw responses for a user's replies. Writes post small forms started with the params
 * helper inherited from TopicApi. Most writes drop the response, so failure shows only as one of
 * the declared exceptions; setBestComment alone returns the response's success flag.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

import java.util.List;

/**
 * Replies of topics: lists, hot replies, zan, best answer, report and deletion.
 */
public class CommentListApi extends TopicApi {

    /**
     * Replies of a topic, one page after the request's cursor (the last reply's id); desc gives the
     * newest first, onlyAuthor only the topic author's replies.
     */
    public FetchMoreResponse<CommentListJsonData> getCommentList(long topicId, boolean desc, boolean onlyAuthor, FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        // Passing 0 as commentId leaves the commentId parameter off, because the overload adds it
        // only for positive values.
        return getCommentList(topicId, 0, desc, onlyAuthor, param);
    }

    /** The same, and a positive commentId asks for the page that holds that reply. */
    public FetchMoreResponse<CommentListJsonData> getCommentList(long topicId, long commentId, boolean desc, boolean onlyAuthor, FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        // The url takes asc, so desc is inverted before it is written: desc=true gives asc=false.
        // For topic 7, desc and not onlyAuthor, the path is
        // /api/open/comment/list.htm?topicId=7&asc=false&onlyAuthor=false.
        StringBuilder sb = new StringBuilder("/api/open/comment/list.htm?topicId=").append(topicId)
                .append("&asc=").append(!desc).append("&onlyAuthor=").append(onlyAuthor);
        // A zero or negative id means there is no anchor reply, so only the request's cursor
        // places the page.
        if (commentId > 0) {
            sb.append("&commentId=").append(commentId);
        }
        return httpGetFetchMoreResponse(sb, param, CommentListJsonData.class);
    }

    public List<CommentListJsonData> getHotComments(long topicId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/comment/hot.htm?topicId=" + topicId, CommentListJsonData.class);
    }

    /** Replies of a user; the data holds the list and "count". */
    public ApiResponse getUserCommentList(String userId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/comment/list-by-user.htm?userId=" + userId);
    }

    /** The user's own answers; the data holds the list and "count". */
    public ApiResponse getMyCommentList() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/comment/my.htm");
    }

    /** Makes the reply the best answer of the ask; true when the server took it. */
    public boolean setBestComment(long topicId, long commentId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = params("topicId", String.valueOf(topicId));
        params.add(new NameValuePair("commentId", String.valueOf(commentId)));
        // Unlike the other writes here, the caller gets the response's success flag instead of
        // relying on exceptions alone.
        return httpPost("/api/open/comment/set-best.htm", params).isSuccess();
    }

    /**
     * Zan and cancel-zan are separate endpoints, so the caller must pick the one that matches the
     * reply's current state. The response is ignored.
     */
    public void zanComment(long commentId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/comment/zan.htm", params("commentId", String.valueOf(commentId)));
    }

    public void cancelZanComment(long commentId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/comment/cancel-zan.htm", params("commentId", String.valueOf(commentId)));
    }

    public void reportComment(long commentId, String reason) throws InternalException, ApiException, HttpException {
        // The reason is sent as given, alongside the reply id, in a two-field form.
        List<NameValuePair> params = params("commentId", String.valueOf(commentId));
        params.add(new NameValuePair("reason", reason));
        httpPost("/api/open/comment/report.htm", params);
    }

    /**
     * The response is discarded, so failure surfaces only as one of the declared exceptions.
     */
    public void deleteComment(long commentId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/comment/delete.htm", params("commentId", String.valueOf(commentId)));
    }
}
