/*
 * Posts one praise change for an article; both flags are sent as the strings "true" or "false".
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Praises (zan) or dispraises (cai) an article, or takes that back (cancel).
 */
public class PraiseApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/article/praise.htm";

    public void praise(long articleId, boolean praise, boolean cancel) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("articleId", String.valueOf(articleId)));
        params.add(new NameValuePair("praise", String.valueOf(praise)));
        params.add(new NameValuePair("cancel", String.valueOf(cancel)));
        // The response is not read, so a request that returns without an exception is treated as
        // done; e.g. praise false with cancel true sends praise=false and cancel=true.
        httpPost(PATH, params);
    }
}
