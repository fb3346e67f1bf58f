/*
 * Editor-only GET that maps a public article id to the editors' article id. As a BaseEditorApi, it
 * sets needLogin when the server refuses with ERROR_NEED_LOGIN.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * The id of an article in the editors' system (editors only).
 */
public class EditorArticleIdApi extends BaseEditorApi {

    public static final String PATH = "/api/open/v3/editor/article-id.htm";

    public Long getEditorArticleId(long articleId) throws ApiException, HttpException, InternalException {
        return httpGetData(PATH + "?articleId=" + articleId, Long.class);
    }
}
