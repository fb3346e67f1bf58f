/*
 * Response wrapper that adds a TalentCardJsonData payload to the BaseErrorModel fields. setData
 * returns this, so calls can be chained.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.api.data.club.TalentCardJsonData;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class TalentResponse extends BaseErrorModel {

    private TalentCardJsonData data = null;

    public TalentCardJsonData getData() {
        return data;
    }

    public TalentResponse setData(TalentCardJsonData data) {
        this.data = data;
        return this;
    }
}
