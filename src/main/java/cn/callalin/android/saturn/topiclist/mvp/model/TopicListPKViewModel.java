/*
 * PK row that copies the common fields of an existing model, adds a car vote model and sets its
 * channel from ChannelData.getHelpPkChannelId().
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.model.CarVoteModel;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

public class TopicListPKViewModel extends TopicListCommonViewModel {

    public final CarVoteModel carVoteModel;

    public TopicListPKViewModel(TopicListCommonViewModel model, CarVoteModel carVoteModel, PageLocation pageLocation) {
        // The default type is TOPIC_PK_TWO. Another type, such as TOPIC_PK_MORE, can be passed
        // through the other constructor.
        this(TopicItemType.TOPIC_PK_TWO, model, carVoteModel, pageLocation);
    }

    public TopicListPKViewModel(TopicItemType type, TopicListCommonViewModel model, CarVoteModel carVoteModel, PageLocation pageLocation) {
        super(type, model.topicData, model.avatarModel, model.userNameModel, model.likeModel, model.tagLabelList, model.title, model.content, pageLocation, ChannelData.getHelpPkChannelId());
        this.carVoteModel = carVoteModel;
        // Changes the caller's CarVoteModel in place, so carVoteModel must not be null. The flag
        // stays set for anything else that holds the same object.
        this.carVoteModel.setUpdateImages(true);
    }
}
