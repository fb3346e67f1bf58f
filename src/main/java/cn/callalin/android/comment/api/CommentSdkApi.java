/*
 * Client for the comment server. Two GET calls page through the comments of a topic and the
 * remarks of a comment, and two POST calls create them. Paged reads put lastId and limit in the
 * query string and decode into CommentPageData. Creations send form pairs and decode the created
 * entity. Every method throws the core API exceptions, which the callers in this widget catch and
 * turn into a null or failed result.
 */
package cn.callalin.android.comment.api;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment server of the comment widget: comments of a topic (a place, a violation) under an
 * app's place token, and the remarks of a comment.
 */
public class CommentSdkApi extends BaseApi {

    /**
     * Host of the comment server; every method below passes only a path.
     */
    private static final String HOST = "https://comment.callalin.cn";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return "*#06#comment";
    }

    /** Comments of the topic after the comment lastId (0: the newest), at most limit of them. */
    public CommentPageData getComments(String placeToken, String topic, int lastId, int limit)
            throws InternalException, ApiException, HttpException {
        // Only the two strings are URL-encoded, because the int values are safe in a query as they
        // stand; with placeToken "a b" the query gets placeToken=a+b.
        return httpGetData("/api/open/place-comment/list.htm?placeToken=" + encode(placeToken) + "&topic=" + encode(topic)
                + "&lastId=" + lastId + "&limit=" + limit, CommentPageData.class);
    }

    public CommentEntity sendComment(String placeToken, String topic, String content, boolean anonymity)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("placeToken", placeToken));
        params.add(new NameValuePair("topic", topic));
        params.add(new NameValuePair("content", content));
        // Sent as the text "true" or "false".
        params.add(new NameValuePair("anonymity", String.valueOf(anonymity)));
        return httpPost("/api/open/place-comment/create.htm", params).getData(CommentEntity.class);
    }

    /** Remarks of the comment after the remark lastId (0: from the first), at most limit of them. */
    public CommentPageData getRemarks(int commentId, int lastId, int limit)
            throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/place-comment/remark-list.htm?commentId=" + commentId + "&lastId=" + lastId + "&limit=" + limit,
                CommentPageData.class);
    }

    public RemarkEntity sendRemark(int commentId, String content) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("commentId", String.valueOf(commentId)));
        params.add(new NameValuePair("content", content));
        return httpPost("/api/open/place-comment/remark-create.htm", params).getData(RemarkEntity.class);
    }

    /**
     * Null becomes an empty parameter rather than the text "null". UTF-8 is a charset every Java
     * platform must support, so the catch is not reached in practice.
     */
    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
