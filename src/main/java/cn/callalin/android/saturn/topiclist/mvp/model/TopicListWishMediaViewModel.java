/*
 * Wish row typed TOPIC_WISH_MEDIA that reuses the wish constructor, so title is null and the wish
 * title and label models carry the heading. It then adds audio, video and image models.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.model.AudioExtraModel;
import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.model.VideoExtraModel;
import cn.callalin.android.saturn.newly.topic.mvp.model.WishLabelModel;
import cn.callalin.android.saturn.newly.topic.mvp.model.WishTitleModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

/**
 * 心愿，音频、视频、multi images
 */
public class TopicListWishMediaViewModel extends TopicListWishViewModel {
    public final AudioExtraModel audioModel;
    public final VideoExtraModel videoModel;
    public final ImageVideoModel imageModel;

    public TopicListWishMediaViewModel(TopicListCommonViewModel model, WishTitleModel wishTitleModel, WishLabelModel wishLabelModel, AudioExtraModel audioModel, VideoExtraModel videoModel, ImageVideoModel imageModel, PageLocation pageLocation) {
        // The parent sets channelId from ChannelData.getWishChannelId(), so no channel argument is
        // accepted here. model's tagId and maxContentLines are not carried over.
        super(TopicItemType.TOPIC_WISH_MEDIA, model, wishTitleModel, wishLabelModel, pageLocation);
        this.audioModel = audioModel;
        this.videoModel = videoModel;
        this.imageModel = imageModel;
    }
}
