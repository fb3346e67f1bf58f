/*
 * MY_ASK list item holding a list of TopicListJsonData asks and a separate askCount. The count is
 * stored as given, not taken from the list.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class MyAskViewModel extends TopicItemViewModel {

    public final List<TopicListJsonData> askList;
    public final int askCount;

    public MyAskViewModel(List<TopicListJsonData> askList, int askCount) {
        super(TopicItemType.MY_ASK);
        this.askList = askList;
        this.askCount = askCount;
    }
}
