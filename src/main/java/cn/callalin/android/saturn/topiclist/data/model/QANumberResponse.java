/*
 * Response wrapper that adds a SolvedAskCountJsonData payload to the BaseErrorModel fields.
 * setData returns this, so calls can be chained.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.sdk.model.SolvedAskCountJsonData;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class QANumberResponse extends BaseErrorModel {

    private SolvedAskCountJsonData data;

    public SolvedAskCountJsonData getData() {
        return data;
    }

    public QANumberResponse setData(SolvedAskCountJsonData data) {
        this.data = data;
        return this;
    }
}
