/*
 * Reads tags with GETs: one tag looked up by a driving-school code, and a recommended list. Both
 * are mapped onto TagDetailJsonData.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.List;

/**
 * Tags: the tag of a driving school and the recommended tags.
 */
public class TagApi extends SaturnBaseApi {

    /** The tag of the driving school with this code. */
    public TagDetailJsonData fetchTagDetail(String schoolCode) throws InternalException, ApiException, HttpException {
        // The code is a String here, while TopicApi.fetchTopicList takes schoolCode as a long.
        return httpGetData("/api/open/tag/school.htm?schoolCode=" + schoolCode, TagDetailJsonData.class);
    }

    /**
     * The recommended list takes no arguments and is not paged.
     */
    public List<TagDetailJsonData> fetchRecommendList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/tag/recommend.htm", TagDetailJsonData.class);
    }
}
