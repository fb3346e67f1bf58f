/*
 * Holds the topic requests and the params helper that CarVoteApi and CommentListApi inherit. Reads
 * build a path, on a StringBuilder where the list is paged, and pass it to the paging helper with
 * the FetchMoreRequest or to the data helpers. Writes start a form with params(...) for the topic
 * id, add the other fields to that mutable list, and post it. Most writes ignore the response, so
 * failure shows only as one of the declared exceptions; appendTopic returns the success flag
 * instead.
 */
package cn.callalin.android.saturn.api;

import android.net.Uri;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.form.AppendTopicForm;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.data.RedDotJsonData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics: detail, lists, favourites, reports, deletion and the requests to the club managers.
 */
public class TopicApi extends SaturnBaseApi {

    /**
     * Both the club id and the topic id are sent; for club 3 and topic 9 the path is
     * /api/open/topic/detail.htm?clubId=3&topicId=9.
     */
    public TopicDetailJsonData getTopicDetail(long clubId, long topicId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/topic/detail.htm?clubId=" + clubId + "&topicId=" + topicId, TopicDetailJsonData.class);
    }

    /** Topics of a tag, one page after the request's cursor (the first page for a null request). */
    public FetchMoreResponse<TopicListJsonData> fetchTopicList(long tagId, FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // Unlike the overloads below, this one sends no sort, schoolCode or topicType parameter.
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/topic/list-by-tag.htm?tagId=").append(tagId), request, TopicListJsonData.class);
    }

    /**
     * Topics of a tag (or channel), one page after the request's cursor: the newest first, or the
     * hottest; a positive schoolCode keeps the asks of that school.
     */
    public FetchMoreResponse<TopicListJsonData> fetchTopicList(long tagId, long schoolCode, boolean newest, FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // A topic type of 0 leaves topicType off the url, because the last overload adds only
        // positive types.
        return fetchTopicList(tagId, schoolCode, newest, 0, request);
    }

    /** As above; a positive topic type keeps the topics of that type (the asks, 105). */
    public FetchMoreResponse<TopicListJsonData> fetchTopicList(long tagId, long schoolCode, boolean newest, int topicType, FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // sort is always sent: "new" when newest is true, otherwise "hot". Tag 5, school 0, newest
        // and type 105 give list-by-tag.htm?tagId=5&sort=new&topicType=105.
        StringBuilder url = new StringBuilder("/api/open/topic/list-by-tag.htm?tagId=").append(tagId)
                .append("&sort=").append(newest ? "new" : "hot");
        // A zero or negative code means no school filter and is left off.
        if (schoolCode > 0) {
            url.append("&schoolCode=").append(schoolCode);
        }
        if (topicType > 0) {
            url.append("&topicType=").append(topicType);
        }
        return httpGetFetchMoreResponse(url, request, TopicListJsonData.class);
    }

    /**
     * Topics of a club, newest first, one page after the request's cursor: all of them ("new"),
     * those of a city ("city", with its code) or the jinghua ones ("jinghua"); a tag type and code
     * keep the topics of that label.
     */
    public FetchMoreResponse<TopicListJsonData> fetchClubTopicList(long clubId, String filter, String cityCode,
                                                                   String tagType, String tagCode, FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // filter is written as given, so a null filter becomes the text "null".
        StringBuilder url = new StringBuilder("/api/open/topic/list-by-club.htm?clubId=").append(clubId)
                .append("&filter=").append(filter);
        // cityCode is added whenever it is non-null, whatever the filter is.
        if (cityCode != null) {
            url.append("&cityCode=").append(cityCode);
        }
        // Both tag parts are needed: if either is null, neither is sent. Only tagCode goes through
        // Uri.encode, so spaces or "&" in it are percent-encoded; tagType is sent raw.
        if (tagType != null && tagCode != null) {
            url.append("&tagType=").append(tagType).append("&tagCode=").append(Uri.encode(tagCode));
        }
        return httpGetFetchMoreResponse(url, request, TopicListJsonData.class);
    }

    /** Who liked a topic, one page after the request's cursor. */
    public FetchMoreResponse<TopicZanListJsonData> getZanList(long topicId, FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // Paged like the lists above, with the topic id already in the query.
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/topic/zan-list.htm?topicId=").append(topicId), request, TopicZanListJsonData.class);
    }

    public FetchMoreResponse<TopicListJsonData> getHomeHotTopicList(FetchMoreRequest param) throws InternalException, ApiException, HttpException {
        // This path has no query of its own, unlike the other paged lists here.
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/topic/hot.htm"), param, TopicListJsonData.class);
    }

    /** The user's own asks in the ask club; the data holds the list and "count". */
    public ApiResponse getMyAskTopicList(long askClubId) throws InternalException, ApiException, HttpException {
        // The raw response is returned, and no model mapping is done here.
        return httpGet("/api/open/topic/my-ask.htm?clubId=" + askClubId);
    }

    public RedDotJsonData getRedDotJsonData() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/topic/red-dot.htm", RedDotJsonData.class);
    }

    /** Coins an ask in the club costs. */
    public int getAskCoinCost(long clubId) throws InternalException, ApiException, HttpException {
        // The cost is the integer under "value" in the response data.
        return httpGet("/api/open/topic/ask-cost.htm?clubId=" + clubId).getData().getIntValue("value");
    }

    public void addFavor(long topicId) throws InternalException, ApiException, HttpException {
        // addFavor and removeFavor post the same one-field form to different endpoints, and the
        // response is dropped.
        httpPost("/api/open/favor/add.htm", params("topicId", String.valueOf(topicId)));
    }

    public void removeFavor(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/favor/remove.htm", params("topicId", String.valueOf(topicId)));
    }

    public void reportTopic(String reason, long clubId, long topicId) throws InternalException, ApiException, HttpException {
        // The form's field order is topicId, clubId, reason, and the reason is sent as given.
        List<NameValuePair> params = params("topicId", String.valueOf(topicId));
        params.add(new NameValuePair("clubId", String.valueOf(clubId)));
        params.add(new NameValuePair("reason", reason));
        httpPost("/api/open/topic/report.htm", params);
    }

    /** Deletes the user's topic; the page location tells the server where it was deleted from. */
    public void deleteTopic(PageLocationData pageLocationData, long topicId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = params("topicId", String.valueOf(topicId));
        // A null pageLocationData and a null pair from toNameValuePare both leave the location
        // out, so the delete is sent with the topic id alone.
        NameValuePair location = pageLocationData == null ? null : pageLocationData.toNameValuePare();
        if (location != null) {
            params.add(location);
        }
        httpPost("/api/open/topic/delete.htm", params);
    }

    /** Asks the club managers to make the topic jinghua. */
    public void requestJinghua(long clubId, long topicId) throws InternalException, ApiException, HttpException {
        // requestJinghua and requestHighlight send the same two-field form and differ only in the
        // endpoint.
        List<NameValuePair> params = params("topicId", String.valueOf(topicId));
        params.add(new NameValuePair("clubId", String.valueOf(clubId)));
        httpPost("/api/open/topic/request-jinghua.htm", params);
    }

    /** Asks the club managers to highlight the topic. */
    public void requestHighlight(long clubId, long topicId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = params("topicId", String.valueOf(topicId));
        params.add(new NameValuePair("clubId", String.valueOf(clubId)));
        httpPost("/api/open/topic/request-highlight.htm", params);
    }

    /** Likes the topic for the user. */
    public void zanTopic(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/topic/zan.htm", params("topicId", String.valueOf(topicId)));
    }

    /** Takes the user's like of the topic back. */
    public void cancelZanTopic(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/topic/cancel-zan.htm", params("topicId", String.valueOf(topicId)));
    }

    /** Adds the form's text to the author's topic; true when the server took it. */
    public boolean appendTopic(AppendTopicForm form) throws InternalException, ApiException, HttpException {
        // A null form throws NullPointerException here, before any request is made.
        List<NameValuePair> params = params("topicId", String.valueOf(form.getTopicId()));
        params.add(new NameValuePair("content", form.getContent()));
        // Returns isSuccess of the response instead of dropping it, as the other writes do.
        return httpPost("/api/open/topic/append.htm", params).isSuccess();
    }

    /**
     * Shared by the subclasses. It returns a new ArrayList on each call, so callers may add fields
     * without touching another request's list.
     */
    protected static List<NameValuePair> params(String name, String value) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(name, value));
        return params;
    }
}
