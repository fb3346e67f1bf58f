/*
 * Ask topic row typed TOPIC_ASK_MEDIA. It goes through the ask constructor to copy a common topic
 * model, the ask data and the best answer, then adds audio, video and image models.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.model.AudioExtraModel;
import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.model.VideoExtraModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

/**
 * 问答，音频、视频、multi images
 */
public class TopicListAskMediaViewModel extends TopicListAskViewModel {

    public final AudioExtraModel audioModel;
    public final VideoExtraModel videoModel;
    public final ImageVideoModel imageModel;

    public TopicListAskMediaViewModel(TopicListCommonViewModel model, TopicAskExtraJsonData askData,
                                      AudioExtraModel audioModel, VideoExtraModel videoModel, ImageVideoModel imageModel, CharSequence bestAnswerContent, PageLocation pageLocation) {
        // The parent ask constructor fixes channelId from ChannelData.getAskClubId(), so this row
        // takes no channel argument. This code does not check whether any of the three media
        // models is null.
        super(TopicItemType.TOPIC_ASK_MEDIA, model, askData, bestAnswerContent, pageLocation);
        this.audioModel = audioModel;
        this.videoModel = videoModel;
        this.imageModel = imageModel;
    }
}
