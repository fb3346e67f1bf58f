/*
 * Response wrapper that adds a TagDetailJsonData payload to the BaseErrorModel fields. setData
 * returns this, so calls can be chained.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class TagDetailResponse extends BaseErrorModel {

    private TagDetailJsonData data = null;

    public TagDetailJsonData getData() {
        return data;
    }

    public TagDetailResponse setData(TagDetailJsonData data) {
        this.data = data;
        return this;
    }
}
