/*
 * MY_ANSWER list item holding a list of CommentListJsonData answers and a separate answerCount.
 * The count is stored as given and not taken from the list size.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

import java.util.List;

public class MyAnswerViewModel extends TopicItemViewModel {

    public final List<CommentListJsonData> answerList;
    public final int answerCount;

    public MyAnswerViewModel(List<CommentListJsonData> answerList, int answerCount) {
        super(TopicItemType.MY_ANSWER);
        this.answerList = answerList;
        this.answerCount = answerCount;
    }
}
