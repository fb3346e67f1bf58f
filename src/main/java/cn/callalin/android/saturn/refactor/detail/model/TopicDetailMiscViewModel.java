/*
 * Turns an existing common topic row into one of kind ITEM_TOPIC_MISC. It copies the source's
 * topic data, avatar, name, like, tag label, title and content references, takes page location and
 * channel id from the arguments, and adds a flag for whether the title is shown.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

public class TopicDetailMiscViewModel extends TopicDetailCommonViewModel {
    public boolean showTitle;

    public TopicDetailMiscViewModel(TopicDetailCommonViewModel baseModel,
                                    PageLocation pageLocation,
                                    long channelId,
                                    boolean showTitle) {
        // The source model's own pageLocation, channelId and tagId are not carried over; tagId
        // starts at 0 here.
        super(TopicDetailItemType.ITEM_TOPIC_MISC,
                baseModel.topicData,
                baseModel.avatarModel,
                baseModel.userNameModel,
                baseModel.likeModel,
                baseModel.tagLabelList,
                baseModel.title,
                baseModel.content,
                pageLocation,
                channelId);
        this.showTitle = showTitle;
    }
}
