/*
 * HEADER_DAILY_ASK header item holding a final list of TopicListJsonData ask entries, fixed at
 * construction.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class DailyAskModel extends TopicItemViewModel {

    public final List<TopicListJsonData> askList;

    public DailyAskModel(List<TopicListJsonData> askList) {
        super(TopicItemType.HEADER_DAILY_ASK);
        this.askList = askList;
    }
}
