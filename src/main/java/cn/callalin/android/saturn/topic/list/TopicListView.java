/*
 * One row of a topic list: the author's avatar and name line above the topic card, filled from one
 * list item, which opens the topic's detail page when tapped. The constructor inflates the row
 * layout into this layout and wires one presenter to the avatar and one to the title view. bind
 * then feeds each of them its own model built from the same item, and passes the item and the
 * list's config on to the card.
 */
package cn.callalin.android.saturn.topic.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.presenter.AvatarPresenter;
import cn.callalin.android.saturn.presenter.TopicTitlePresenter;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.view.TopicTitleViewImpl;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.view.AvatarViewImpl;

/**
 * One topic of a topic list: its author's avatar and name line over the topic card; a tap opens
 * the topic.
 */
public class TopicListView extends LinearLayout {
    private final AvatarPresenter avatarPresenter;
    private final TopicTitlePresenter titlePresenter;
    private final TopicViewFrame topicViewFrame;

    public TopicListView(Context context) {
        this(context, null);
    }

    public TopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so it must contain the avatar, title and card ids
        // cast below, with exactly those types.
        LayoutInflater.from(context).inflate(R.layout.saturn__row_topic_list, this);
        avatarPresenter = new AvatarPresenter((AvatarViewImpl) findViewById(R.id.user_avatar));
        titlePresenter = new TopicTitlePresenter((TopicTitleViewImpl) findViewById(R.id.topic_title_view));
        topicViewFrame = (TopicViewFrame) findViewById(R.id.topic_view_frame);
    }

    public TopicViewFrame getTopicViewFrame() {
        return topicViewFrame;
    }

    public void bind(final TopicListJsonData data, TopicViewFrame.Config config) {
        AvatarModel avatarModel = new AvatarModel(data);
        avatarModel.setPageName(config.getPageName());
        avatarPresenter.bind(avatarModel);
        titlePresenter.bind(new TopicUserNameTitleModel(data));
        topicViewFrame.update(data, null, config);
        // Each bind replaces the row's click listener, so a reused row always opens the topic it
        // was last bound to. The listener reads the type, topic id and club id from that item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Params params = new Params(data.getTopicType(), data.getTopicId(), data.getClubId());
                TopicDetailActivity.launch(getContext(), params);
            }
        });
    }
}
