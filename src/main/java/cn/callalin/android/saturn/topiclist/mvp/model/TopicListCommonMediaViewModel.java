/*
 * Common topic row typed TOPIC_COMMON_MEDIA that copies the shared fields of an existing common
 * model and adds audio, video and image models.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.model.AudioExtraModel;
import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.model.VideoExtraModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

/**
 * 朋友圈，音频、视频、multi images
 */
public class TopicListCommonMediaViewModel extends TopicListCommonViewModel {
    public final AudioExtraModel audioModel;
    public final VideoExtraModel videoModel;
    public final ImageVideoModel imageModel;

    public TopicListCommonMediaViewModel(TopicListCommonViewModel model, AudioExtraModel audioModel, VideoExtraModel videoModel, ImageVideoModel imageModel, PageLocation pageLocation, long channelId) {
        // Unlike the ask, help, PK and wish rows, channelId here is the caller's argument and not
        // a value from ChannelData. tagId and maxContentLines fall back to 0 and 2.
        super(TopicItemType.TOPIC_COMMON_MEDIA, model.topicData, model.avatarModel, model.userNameModel, model.likeModel, model.tagLabelList, model.title, model.content, pageLocation, channelId);
        this.audioModel = audioModel;
        this.videoModel = videoModel;
        this.imageModel = imageModel;
    }
}
