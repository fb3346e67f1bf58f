/*
 * Wish row that copies the common fields of an existing model and adds a WishTitleModel and a
 * WishLabelModel.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.mvp.model.WishLabelModel;
import cn.callalin.android.saturn.newly.topic.mvp.model.WishTitleModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

/**
 * 心愿，不带标题，使用心愿标题模型
 */
public class TopicListWishViewModel extends TopicListCommonViewModel {

    public final WishTitleModel wishTitleModel;
    public final WishLabelModel wishLabelModel;

    public TopicListWishViewModel(TopicListCommonViewModel model, WishTitleModel wishTitleModel, WishLabelModel wishLabelModel, PageLocation pageLocation) {
        // The default type is TOPIC_WISH. The media subclass passes TOPIC_WISH_MEDIA.
        this(TopicItemType.TOPIC_WISH, model, wishTitleModel, wishLabelModel, pageLocation);
    }

    public TopicListWishViewModel(TopicItemType type, TopicListCommonViewModel model, WishTitleModel wishTitleModel, WishLabelModel wishLabelModel, PageLocation pageLocation) {
        // title is always null here, whatever model.title holds. channelId comes from
        // ChannelData.getWishChannelId(), and tagId and maxContentLines start at 0 and 2.
        super(type, model.topicData, model.avatarModel, model.userNameModel, model.likeModel, model.tagLabelList, null, model.content, pageLocation, ChannelData.getWishChannelId());
        this.wishTitleModel = wishTitleModel;
        this.wishLabelModel = wishLabelModel;
    }
}
