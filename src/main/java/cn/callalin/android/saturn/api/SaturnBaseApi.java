/*
 * Supplies the host, sign key and url building for every community API class, plus a helper that
 * appends paging parameters to a path builder. buildUrl picks the token on each call, so a change
 * to ApiConfig.AUTH_TOKEN or to the login takes effect on the next request.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.account.api.TokenApi;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.request.url.RequestUrlBuilder;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.HostConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the community APIs: the community host and key, the signed-in user's token, and the
 * paging parameters of a list.
 */
public class SaturnBaseApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return HostConfig.getSignKey();
    }

    /** Every request carries the token of the debug page ({@link ApiConfig}) or of the signed-in user. */
    @Override
    protected String buildUrl(String url) {
        // A non-empty debug token wins; otherwise the account token is used. When both are empty,
        // no authToken parameter is added.
        String token = StringUtils.isNotEmpty(ApiConfig.AUTH_TOKEN) ? ApiConfig.AUTH_TOKEN : TokenApi.authToken();
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(token)) {
            params.put("authToken", token);
        }
        return RequestUrlBuilder.buildUrl(getApiHost(), url, getSignKey(), params);
    }

    /**
     * Appends the cursor and page size of the request to the url, after a "?" or "&" as the url
     * needs.
     */
    protected void buildFetchMoreParams(StringBuilder sb, FetchMoreRequest param) {
        // A null request adds nothing, and the path is sent without paging.
        if (param == null) {
            return;
        }
        if (param.getCursor() != null) {
            // The separator depends on whether the builder already holds "?". Cursor 30 on
            // "/x.htm?id=1" gives "/x.htm?id=1&cursor=30", and a pageSize written after a cursor
            // always gets "&".
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("cursor=").append(param.getCursor());
        }
        // A page size of zero or less is left off.
        if (param.getPageSize() > 0) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("pageSize=").append(param.getPageSize());
        }
    }
}
