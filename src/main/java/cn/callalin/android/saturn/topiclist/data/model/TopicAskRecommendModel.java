/*
 * Ask-topic list item typed TOPIC_ASK_RECOMMEND, built from common view data, ask extras and
 * answer text. It adds a final flag for drawing a bottom divider.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListAskViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;

public class TopicAskRecommendModel extends TopicListAskViewModel {

    public final boolean hasBottomDivider;

    public TopicAskRecommendModel(TopicListCommonViewModel commonViewModel, TopicAskExtraJsonData askExtraJsonData, CharSequence answerText) {
        // This shorter constructor delegates with the bottom divider turned off.
        this(commonViewModel, askExtraJsonData, answerText, false);
    }

    public TopicAskRecommendModel(TopicListCommonViewModel commonViewModel, TopicAskExtraJsonData askExtraJsonData,
                                  CharSequence answerText, boolean hasBottomDivider) {
        // The item type is fixed here. The last superclass argument is always null for this model.
        super(TopicItemViewModel.TopicItemType.TOPIC_ASK_RECOMMEND, commonViewModel, askExtraJsonData, answerText, null);
        this.hasBottomDivider = hasBottomDivider;
    }
}
