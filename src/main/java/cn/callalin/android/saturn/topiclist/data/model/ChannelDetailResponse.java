/*
 * Response wrapper that adds a ClubJsonData payload to the BaseErrorModel fields. setData returns
 * this, so calls can be chained.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class ChannelDetailResponse extends BaseErrorModel {

    private ClubJsonData data = null;

    public ClubJsonData getData() {
        return data;
    }

    public ChannelDetailResponse setData(ClubJsonData data) {
        this.data = data;
        return this;
    }
}
