/*
 * Editor-only POST that puts an article on the recommended list or takes it off. As a
 * BaseEditorApi, a refusal with ERROR_NEED_LOGIN sets needLogin before the exception reaches the
 * caller.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts an article on the recommended list or takes it off (editors only).
 */
public class RecommendApi extends BaseEditorApi {

    public static final String PATH = "/api/open/v3/editor/recommend.htm";

    public boolean updateRecommend(long articleId, boolean recommend) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("articleId", String.valueOf(articleId)));
        params.add(new NameValuePair("recommend", String.valueOf(recommend)));
        // Returns the response's success flag; e.g. recommend false sends "recommend=false" and
        // returns whether the server accepted it.
        return httpPost(PATH, params).isSuccess();
    }
}
