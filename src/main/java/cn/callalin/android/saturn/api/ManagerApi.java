/*
 * Passes a moderator form straight to the inherited POST. The caller supplies both the url and
 * every parameter, and gets the raw response back unchanged.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import java.util.List;

/**
 * The moderators' actions on topics and replies (delete, forbid, jinghua, zhiding, tags): each is
 * a form posted to its url.
 */
public class ManagerApi extends SaturnBaseApi {

    /**
     * Neither the url nor the params are checked here.
     */
    public ApiResponse postForm(String url, List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return httpPost(url, params);
    }
}
