package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.saturn.HostConfig;

/**
 * Base of the community APIs: the community host and key, and the paging parameters of a list.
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

    /**
     * Appends the cursor and page size of the request to the url, after a "?" or "&" as the url
     * needs.
     */
    protected void buildFetchMoreParams(StringBuilder sb, FetchMoreRequest param) {
        if (param == null) {
            return;
        }
        if (param.getCursor() != null) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("cursor=").append(param.getCursor());
        }
        if (param.getPageSize() > 0) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("pageSize=").append(param.getPageSize());
        }
    }
}
