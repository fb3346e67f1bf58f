/*
 * Bundles the display models for the parts of one wish topic in a list. The constructor builds
 * each part from the same TopicListJsonData entry, and each getter hands one part to whatever
 * binds it to the row view. The wish label is the exception: the constructor leaves it null, so it
 * appears only after setWishLabelModel has been called. The getters and setters just read and
 * replace the held references.
 */
package cn.callalin.android.saturn.newly.topic.mvp.model;

import cn.callalin.android.saturn.model.AudioExtraModel;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.model.SaturnModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.model.VideoExtraModel;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

public class TopicWishListViewModel implements SaturnModel {
    /**
     * Not set by the constructor, so it stays null until setWishLabelModel runs; readers of
     * getWishLabelModel must allow for null.
     */
    private WishLabelModel wishLabelModel;
    private AvatarModel avatarModel;

    private TopicUserNameTitleModel topicUserNameTitleModel;
    private TopicTitleModel topicTitleModel;

    private AudioExtraModel audioExtraModel;
    private VideoExtraModel videoExtraModel;
    private ImageVideoModel imageGridModel;

    /**
     * Every part except the wish label gets its own model object, each constructed from the same
     * list entry passed in here.
     */
    public TopicWishListViewModel(TopicListJsonData data) {
        avatarModel = new AvatarModel(data);
        topicUserNameTitleModel = new TopicUserNameTitleModel(data);
        topicTitleModel = new TopicTitleModel(data);
        audioExtraModel = new AudioExtraModel(data);
        avatarModel = new AvatarModel(data);
        videoExtraModel = new VideoExtraModel(data);
        imageGridModel = new ImageVideoModel(data);
    }

    public WishLabelModel getWishLabelModel() {
        return wishLabelModel;
    }

    public void setWishLabelModel(WishLabelModel wishLabelModel) {
        this.wishLabelModel = wishLabelModel;
    }

    public AvatarModel getAvatarModel() {
        return avatarModel;
    }

    public void setAvatarModel(AvatarModel avatarModel) {
        this.avatarModel = avatarModel;
    }

    public TopicUserNameTitleModel getTopicUserNameTitleModel() {
        return topicUserNameTitleModel;
    }

    public void setTopicUserNameTitleModel(TopicUserNameTitleModel topicUserNameTitleModel) {
        this.topicUserNameTitleModel = topicUserNameTitleModel;
    }

    public TopicTitleModel getTopicTitleModel() {
        return topicTitleModel;
    }

    public void setTopicTitleModel(TopicTitleModel topicTitleModel) {
        this.topicTitleModel = topicTitleModel;
    }

    public AudioExtraModel getAudioExtraModel() {
        return audioExtraModel;
    }

    public void setAudioExtraModel(AudioExtraModel audioExtraModel) {
        this.audioExtraModel = audioExtraModel;
    }

    public VideoExtraModel getVideoExtraModel() {
        return videoExtraModel;
    }

    public void setVideoExtraModel(VideoExtraModel videoExtraModel) {
        this.videoExtraModel = videoExtraModel;
    }

    /**
     * Returns the image grid model under the name getSmallImageModel; the setter that replaces the
     * same field is setImageGridModel.
     */
    public ImageVideoModel getSmallImageModel() {
        return imageGridModel;
    }

    public void setImageGridModel(ImageVideoModel imageGridModel) {
        this.imageGridModel = imageGridModel;
    }

}
