/*
 * Builds one wish-topic list row by inflating its own layout into itself. It caches each child
 * part (avatar, user name line, wish label, title, audio, video and small image grid) so a
 * presenter can bind the matching model parts. Both constructors call init, so the children are
 * ready as soon as the object exists.
 */
package cn.callalin.android.saturn.newly.topic.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topic.view.GridViewBase;
import cn.callalin.android.saturn.view.AudioExtraView;
import cn.callalin.android.saturn.view.AvatarView;
import cn.callalin.android.saturn.view.TopicUserNameTitleView;
import cn.callalin.android.saturn.view.VideoExtraView;

public class TopicWishListViewImpl extends RelativeLayout implements TopicWishListView {
    private AvatarView avatarView;
    private TopicUserNameTitleView topicUserNameTitleView;
    private WishLabelView wishLabelView;
    private TopicTitleView topicTitleView;
    private AudioExtraView audioExtraView;
    private VideoExtraView videoExtraView;
    private GridViewBase smallImageView;

    /**
     * There is no single-argument constructor, so this row is created from XML or with explicit
     * attributes.
     */
    public TopicWishListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TopicWishListViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is attached with this view as its parent, which makes these ids children of
        // the row. Each lookup below needs the layout to declare its id with the widget type used
        // in the cast.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_topic_list_wish, this);
        avatarView = (AvatarView) findViewById(R.id.avatar);
        topicUserNameTitleView = (TopicUserNameTitleView) findViewById(R.id.userNameTitle);
        wishLabelView = (WishLabelView) findViewById(R.id.wishLabel);
        topicTitleView = (TopicTitleView) findViewById(R.id.topicTitle);
        smallImageView = (GridViewBase) findViewById(R.id.smallImages);
        audioExtraView = (AudioExtraView) findViewById(R.id.audio);
        videoExtraView = (VideoExtraView) findViewById(R.id.video);
    }

    @Override
    public View getView() {
        return this;
    }

    public AvatarView getAvatarView() { return avatarView; }

    public TopicUserNameTitleView getTopicUserNameTitle() {
        return topicUserNameTitleView;
    }

    public TopicTitleView getTopicTitleView() {
        return topicTitleView;
    }

    public AudioExtraView getAudioExtraView() {
        return audioExtraView;
    }

    public VideoExtraView getVideoExtraView() {
        return videoExtraView;
    }

    public GridViewBase getSmallImageView() {
        return smallImageView;
    }

    public WishLabelView getWishLabelView() {
        return wishLabelView;
    }

}
