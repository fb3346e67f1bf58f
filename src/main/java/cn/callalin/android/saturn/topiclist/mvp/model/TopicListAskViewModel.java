/*
 * Ask topic row that copies the shared fields out of an already built common model and adds the
 * ask data and the best answer text.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

/**
 * 问答，含最佳答案内容
 */
public class TopicListAskViewModel extends TopicListCommonViewModel {

    public final TopicAskExtraJsonData askData;
    public final CharSequence bestAnswerContent;

    public TopicListAskViewModel(TopicListCommonViewModel model, TopicAskExtraJsonData askData, CharSequence bestAnswerContent, PageLocation pageLocation) {
        // The default type is TOPIC_ASK. The media subclass passes TOPIC_ASK_MEDIA through the
        // other constructor.
        this(TopicItemType.TOPIC_ASK, model, askData, bestAnswerContent, pageLocation);
    }

    public TopicListAskViewModel(TopicItemType type, TopicListCommonViewModel model, TopicAskExtraJsonData askData, CharSequence bestAnswerContent, PageLocation pageLocation) {
        // model must not be null. Its tagId and maxContentLines are not copied, so they start at 0
        // and 2. channelId comes from ChannelData.getAskClubId() rather than from model.
        super(type, model.topicData, model.avatarModel, model.userNameModel, model.likeModel, model.tagLabelList, model.title, model.content, pageLocation, ChannelData.getAskClubId());
        this.askData = askData;
        this.bestAnswerContent = bestAnswerContent;
    }
}
