/*
 * Editor-only GET of an article's pictures as url strings. It takes the editors' article id from
 * EditorArticleIdApi, not the public one, though the query parameter is still named articleId.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.List;

/**
 * All pictures of an article the editors may choose thumbnails from (editors only).
 */
public class ThumbnailApi extends BaseEditorApi {

    public static final String PATH = "/api/open/v3/editor/thumbnails.htm";

    public List<String> getThumbnails(long editorArticleId) throws ApiException, HttpException, InternalException {
        return httpGetDataList(PATH + "?articleId=" + editorArticleId, String.class);
    }
}
