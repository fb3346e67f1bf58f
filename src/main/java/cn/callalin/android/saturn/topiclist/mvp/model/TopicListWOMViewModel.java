/*
 * Repair and maintenance row typed TOPIC_WOM. It adds WOMExtraData and an image model to the
 * fields copied from an existing common model.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.topiclist.data.model.WOMExtraData;

/**
 * 养车保养、修车
 */
public class TopicListWOMViewModel extends TopicListCommonViewModel {

    public final WOMExtraData womData;
    public final ImageVideoModel imageModel;

    public TopicListWOMViewModel(TopicListCommonViewModel model, WOMExtraData womData, ImageVideoModel imageModel, PageLocation pageLocation, long channelId) {
        // channelId comes from the argument, not from model.channelId or ChannelData.
        super(TopicItemType.TOPIC_WOM, model.topicData, model.avatarModel, model.userNameModel, model.likeModel, model.tagLabelList, model.title, model.content, pageLocation, channelId);
        this.womData = womData;
        this.imageModel = imageModel;
    }
}
