/*
 * Wraps the follow endpoints. Status and list reads are GETs; follow and unfollow post a one-field
 * userId form built by the private params helper. The list reads return the raw ApiResponse and
 * add paging through pageUrl, which calls the base class's buildFetchMoreParams and turns the
 * builder into the url string.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Following users: following and unfollowing, the status toward one user and the lists of
 * followed users.
 */
public class FollowApi extends SaturnBaseApi {

    /** 0: not followed, 1: followed, 2: both follow each other. */
    public int getFollowStatus(String userId) throws InternalException, ApiException, HttpException {
        // The status is the integer under "value" in the response data.
        return httpGet("/api/open/follow/status.htm?userId=" + userId).getData().getIntValue("value");
    }

    /** The users the logged-in user follows, one page; the data also holds their "count". */
    public ApiResponse requestFollowList(FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // The path has no query yet, so the first paging parameter is joined with "?". A cursor of
        // 20 and a page size of 10 give /api/open/follow/list.htm?cursor=20&pageSize=10, and a
        // null request leaves the path bare.
        return httpGet(pageUrl(new StringBuilder("/api/open/follow/list.htm"), request));
    }

    public ApiResponse requestFollowListByUser(String userId, FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        // Here the path already holds "?userId=", so the paging parameters follow with "&".
        return httpGet(pageUrl(new StringBuilder("/api/open/follow/list-by-user.htm?userId=").append(userId), request));
    }

    public void follow(String userId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/follow/add.htm", params(userId));
    }

    public void unfollow(String userId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/follow/remove.htm", params(userId));
    }

    /**
     * Builds a new mutable list that holds only userId, for the follow and unfollow forms.
     */
    private static List<NameValuePair> params(String userId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("userId", userId));
        return params;
    }

    /**
     * Mutates the given builder, then returns its text.
     */
    private String pageUrl(StringBuilder sb, FetchMoreRequest request) {
        buildFetchMoreParams(sb, request);
        return sb.toString();
    }
}
