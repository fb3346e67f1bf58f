/*
 * Response wrapper that adds a TagListData payload to the BaseErrorModel fields. Its setter
 * returns nothing.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class TagListResponse extends BaseErrorModel {

    private TagListData data = null;

    public TagListData getData() {
        return data;
    }

    public void setData(TagListData data) {
        this.data = data;
    }
}
