/*
 * Help-me-choose row typed TOPIC_HELP. It copies the common fields of an existing model and adds a
 * car vote model.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.model.CarVoteModel;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

/**
 * 帮我选，非Pk
 */
public class TopicListHelpViewModel extends TopicListCommonViewModel {
    public final CarVoteModel carVoteModel;

    public TopicListHelpViewModel(TopicListCommonViewModel model, CarVoteModel carVoteModel, PageLocation pageLocation) {
        // channelId is taken from ChannelData.getHelpPkChannelId(), the same source the PK row
        // uses.
        super(TopicItemType.TOPIC_HELP, model.topicData, model.avatarModel, model.userNameModel, model.likeModel, model.tagLabelList, model.title, model.content, pageLocation, ChannelData.getHelpPkChannelId());
        this.carVoteModel = carVoteModel;
    }
}
