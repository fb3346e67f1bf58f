/*
 * HEADER_QA_NUMBER header item holding two final counters, a total and a today figure, both passed
 * in by the caller.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

public class QANumberViewModel extends TopicItemViewModel {

    public final int totalCount;
    public final int todayCount;

    public QANumberViewModel(int totalCount, int todayCount) {
        super(TopicItemType.HEADER_QA_NUMBER);
        this.totalCount = totalCount;
        this.todayCount = todayCount;
    }
}
