/*
 * Wraps the comment and reply endpoints on top of BaseApi: likes, creation, counts, featured
 * lists, single views, deletion and cursor-paged lists. Each read of comment items passes them
 * through updateZanable, which sets an item's zanable flag to the opposite of what ZanManager
 * records as already liked for its placeToken, topic and id. Paged reads go through
 * fetchCommentPage or fetchReplies. loadComments bridges a PageModel by copying its cursor in and
 * writing the next cursor and hasMore back.
 */
package dianping;

import cn.callalin.android.core.utils.CollectionUtils;

import param.Param;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import request.CommentRequest;
import request.ReplyRequest;

import zan.ZanManager;

import fetch.FetchMoreResult;
import fetch.FetchParams;

import java.util.ArrayList;
import java.util.List;

public class CommentApi extends BaseApi {

    /**
     * Returns the very list it receives, after flagging each item in place. A null or empty list
     * comes back unchanged without consulting ZanManager.
     */
    public static List<CommentListJsonData> setZanableAll(List<CommentListJsonData> commentListJsonData) {
        if (CollectionUtils.isEmpty(commentListJsonData)) {
            return commentListJsonData;
        }
        for (CommentListJsonData content : commentListJsonData) {
            updateZanable(content);
        }
        return commentListJsonData;
    }

    //取消点赞
    public boolean cancelZan(long dianpingId) throws InternalException, ApiException, HttpException {
        // Posts the comment id and returns the boolean found at data in the response JSON. addZan
        // below has the same shape but calls the zan endpoint.
        List<Param> params = new ArrayList<>();
        params.add(new Param("dianpingId", String.valueOf(dianpingId)));
        return httpPost("/api/open/dianping/cancel-zan.htm", params).getJsonObject().getBoolean("data");
    }

    //点赞
    public boolean addZan(long dianpingId) throws InternalException, ApiException, HttpException {
        List<Param> params = new ArrayList<>();
        params.add(new Param("dianpingId", String.valueOf(dianpingId)));
        return httpPost("/api/open/dianping/zan.htm", params).getJsonObject().getBoolean("data");
    }

    public CommentListJsonData createComment(CommentRequest commentRequest) throws InternalException, ApiException,
            HttpException {
        List<Param> params = new ArrayList<>();
        // The request's fields are sent as form params.
        params.add(new Param("placeToken", commentRequest.getPlaceToken()));
        params.add(new Param("topic", commentRequest.getTopic()));
        params.add(new Param("content", commentRequest.getContent()));
        params.add(new Param("location", commentRequest.getLocation()));
        params.add(new Param("address", commentRequest.getAddress()));
        // imageList is serialized to a JSON string with fastjson and sent only when the list is
        // non-empty; with an empty list the parameter is omitted entirely.
        if (CollectionUtils.isNotEmpty(commentRequest.getImageList())) {
            params.add(new Param("imageList", com.alibaba.fastjson.JSON.toJSONString(commentRequest.getImageList())));
        }

        return httpPost("/api/open/dianping/create.htm", params).getData(CommentListJsonData.class);
    }

    public int getDianpingCount(String placeToken, String topic) throws InternalException, ApiException, HttpException {
        // placeToken and topic are concatenated into the query string exactly as given, and the
        // count is read from the integer at data.
        return httpGet("/api/open/dianping/dianping-count.htm?placeToken=" + placeToken + "&topic="
                + topic).getJsonObject().getInteger("data");

    }

    public JinghuaJsonData fetchJinghuaList(String placeToken, String topic) throws InternalException, ApiException,
            HttpException {
        JinghuaJsonData jinghuaJsonData = httpGet("/api/open/shiti/jinghua-list.htm?placeToken=" + placeToken + "&topic=" + topic)
                .getData(JinghuaJsonData.class);

        List<CommentListJsonData> jinghuaList = jinghuaJsonData.getJinghuaList();

        // The featured entries are flagged in place, so setJinghuaList stores back the same list
        // reference it read.
        setZanableAll(jinghuaList);
        jinghuaJsonData.setJinghuaList(jinghuaList);
        return jinghuaJsonData;
    }

    /**
     * Deletes a reply: the id is sent as replyId, and the result is the response's success flag
     * rather than a data field.
     */
    public boolean delete(long data) throws InternalException, ApiException, HttpException {
        List<Param> params = new ArrayList<>();
        params.add(new Param("replyId", String.valueOf(data)));
        return httpPost("/api/open/dianping-reply/delete.htm", params).isSuccess();
    }

    public CommentListJsonData getComment(long commentId) throws InternalException, ApiException, HttpException {
        String api = "/api/open/dianping/view.htm?id=" + commentId;
        CommentListJsonData commentListJsonData = httpGetData(api, CommentListJsonData.class);

        // updateZanable dereferences its argument, so a null result from httpGetData would throw
        // NullPointerException here.
        updateZanable(commentListJsonData);

        return commentListJsonData;
    }

    public CommentReplyJsonData createReply(ReplyRequest replyRequest) throws InternalException, ApiException,
            HttpException {
        List<Param> params = new ArrayList<>();
        // The comment id is sent as dianpingId and getReplyReplyId as replyId, both converted with
        // String.valueOf.
        params.add(new Param("dianpingId", String.valueOf(replyRequest.getCommentId())));
        params.add(new Param("replyId", String.valueOf(replyRequest.getReplyReplyId())));
        params.add(new Param("content", replyRequest.getContent()));
        params.add(new Param("location", replyRequest.getLocation()));
        params.add(new Param("address", replyRequest.getAddress()));
        return httpPost("/api/open/dianping-reply/create.htm", params).getData(CommentReplyJsonData.class);
    }

    /**
     * 获取点评列表（分页）
     */
    public FetchMoreResult<CommentListJsonData> fetchCommentPage(String placeToken, String topic, boolean reverse,
                                                                 FetchParams fetchParams) throws InternalException, ApiException, HttpException {
        // Builds the query with placeToken, topic and reverse. For example, a, b and true give
        // /api/open/dianping/list.htm?placeToken=a&topic=b&reverse=true. The builder and
        // fetchParams are then handed to httpGetFetchMoreResponse.
        StringBuilder stringBuilder = new StringBuilder("/api/open/dianping/list.htm")
                .append("?placeToken=")
                .append(placeToken)
                .append("&topic=")
                .append(topic)
                .append("&reverse=")
                .append(reverse);
        FetchMoreResult<CommentListJsonData> fetchMoreResult = httpGetFetchMoreResponse(stringBuilder, fetchParams,
                CommentListJsonData.class);

        List<CommentListJsonData> list = fetchMoreResult.getList();

        // Items are flagged in place, so setList writes back the same list.
        setZanableAll(list);

        fetchMoreResult.setList(list);

        return fetchMoreResult;
    }

    /**
     * showComment is passed through as fetchCommentPage's reverse argument.
     */
    public List<CommentListJsonData> loadComments(
            String placeToken,
            String topic,
            boolean showComment,
            PageModel pageModel
    ) throws InternalException, ApiException, HttpException {
        List<CommentListJsonData> commentList = null;
        FetchParams fetchParams = new FetchParams();
        // Only the cursor is read from pageModel. The next cursor and hasMore are written back
        // before the list is returned, so the caller's PageModel advances as a side effect.
        fetchParams.setCursor(pageModel.getCursor());
        FetchMoreResult<CommentListJsonData> fetchMoreResult = fetchCommentPage(placeToken, topic, showComment, fetchParams);
        pageModel.setNextPageCursor(fetchMoreResult.getCursor());
        pageModel.setHasMore(fetchMoreResult.isHasMore());
        commentList = fetchMoreResult.getList();

        setZanableAll(commentList);

        return commentList;
    }

    /**
     * 获取回复列表（分页）
     */
    public FetchMoreResult<CommentReplyJsonData> fetchReplies(long commentId, FetchParams fetchParams) throws InternalException, ApiException,
            HttpException {
        // Replies are paged by comment id and returned without zanable flags, because
        // updateZanable takes only CommentListJsonData.
        StringBuilder stringBuilder = new StringBuilder("/api/open/dianping-reply/list.htm")
                .append("?dianpingId=")
                .append(commentId);
        return httpGetFetchMoreResponse(stringBuilder, fetchParams, CommentReplyJsonData.class);
    }

    /**
     * zanable is true exactly when ZanManager reports no like for this placeToken, topic and id. A
     * null argument throws NullPointerException.
     */
    public static void updateZanable(CommentListJsonData commentTabData) {
        commentTabData.setZanable(!ZanManager.INSTANCE.isZanned(commentTabData.getPlaceToken(), commentTabData
                .getTopic(), commentTabData.getId()));
    }

}
