/*
 * Fetches one tag by its numeric id with a single GET mapped onto TagDetailJsonData, the same
 * model TagApi returns for school tags.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * One tag with its counts.
 */
public class TagDetailApi extends SaturnBaseApi {

    public TagDetailJsonData getTagDetail(long tagId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/tag/detail.htm?tagId=" + tagId, TagDetailJsonData.class);
    }
}
