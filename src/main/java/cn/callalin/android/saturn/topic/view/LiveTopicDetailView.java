/*
 * Shows a live topic's detail: author avatar, name line, title, content, extra content, an image
 * grid and a live viewer count. After inflation the child views are looked up and toggle() runs
 * once, which leaves the view expanded. bindTopicData fills every part from the topic and its live
 * data, and places an open or closed live icon. While attached, the view is registered on the
 * event bus and shows the viewer count from each OnLiveCountChangeEvent it receives.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.im.event.OnLiveCountChangeEvent;
import cn.callalin.android.im.utils.EventBus;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.presenter.AvatarPresenter;
import cn.callalin.android.saturn.presenter.ImageGridPresenter;
import cn.callalin.android.saturn.presenter.TopicTitlePresenter;
import cn.callalin.android.saturn.data.LiveExtraData;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.ui.TopicTextView;
import cn.callalin.android.saturn.view.AvatarViewImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTopicDetailView extends RelativeLayout {

    private AvatarViewImpl avatarView;
    private TopicTitleViewImpl userInfoView;
    private View extraContainer;
    private TopicTextView titleView;
    private TopicTextView contentView;
    private TextView userCountView;
    private ImageView liveStatusView;
    private GridImageViewImpl smallImageGrid;
    private TopicExtraView topicExtraView;

    /**
     * Starts false; the toggle() in onFinishInflate flips it to true, so at first the extra
     * container is shown and the content has no line limit.
     */
    private boolean expanded = false;

    public LiveTopicDetailView(Context context) {
        super(context);
    }

    public LiveTopicDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LiveTopicDetailView newInstance(Context context) {
        return (LiveTopicDetailView) LayoutUtils.inflate(context, R.layout.saturn__view_live_topic_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (AvatarViewImpl) findViewById(R.id.user_avatar);
        userInfoView = (TopicTitleViewImpl) findViewById(R.id.user_info);
        titleView = (TopicTextView) findViewById(R.id.topic_title);
        extraContainer = findViewById(R.id.extra_container);
        contentView = (TopicTextView) findViewById(R.id.topic_content);
        userCountView = (TextView) findViewById(R.id.topic_live_count);
        liveStatusView = (ImageView) findViewById(R.id.live_status);
        smallImageGrid = (GridImageViewImpl) findViewById(R.id.saturn__topic_view_frame_small_image_grid);
        topicExtraView = TopicExtraView.findMeByProtocolId(this);
        // Must come after extraContainer and contentView are found, since toggle() uses both.
        toggle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means count events reach the view only
        // while it is attached.
        EventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    public void bindTopicData(TopicDetailJsonData data, LiveExtraData liveExtraData) {
        // Both arguments are required; if either is null, the views are left as they were.
        if (data == null || liveExtraData == null) {
            return;
        }
        AvatarModel avatarModel = new AvatarModel(data.getAuthor());
        avatarModel.setLiveHost(true);
        new AvatarPresenter(avatarView).bind(avatarModel);

        TopicUserNameTitleModel titleModel = new TopicUserNameTitleModel(data);
        titleModel.setTopicDetail(true);
        new TopicTitlePresenter(userInfoView).bind(titleModel);

        // A null or empty title or content hides its view; the text is still set either way.
        titleView.setVisibility(StringUtils.isEmpty(data.getTitle()) ? GONE : VISIBLE);
        titleView.setText(data.getTitle());

        contentView.setVisibility(StringUtils.isEmpty(data.getContent()) ? GONE : VISIBLE);
        contentView.setText(data.getContent());

        Map<String, String> params = new HashMap<String, String>();
        params.put("__auto_play_voice__", Boolean.TRUE.toString());
        // The extra view receives a single parameter, "__auto_play_voice__" set to "true", with a
        // default frame config.
        topicExtraView.update(data, params, new TopicViewFrame.Config());

        updateImage(data.getImageList());

        // The live icon is reset first so a rebind never keeps a stale icon. Status 1 picks the
        // open icon and any other value the closed one. It goes to the title's left when the title
        // is visible, else to its own image view when only the content is visible; with both
        // hidden, no icon is shown.
        liveStatusView.setVisibility(GONE);
        if (titleView.getVisibility() == VISIBLE) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(liveExtraData.getStatus() == 1 ? R.drawable.saturn__live_open : R.drawable.saturn__live_closed, 0, 0, 0);
        } else if (contentView.getVisibility() == VISIBLE) {
            liveStatusView.setVisibility(VISIBLE);
            liveStatusView.setImageResource(liveExtraData.getStatus() == 1 ? R.drawable.saturn__live_open : R.drawable.saturn__live_closed);
        }
    }

    private void updateImage(List<ImageData> images) {
        // Hidden first, so rebinding with a null or empty list clears a grid from an earlier bind.
        smallImageGrid.setVisibility(GONE);
        if (CollectionUtils.isEmpty(images)) {
            return;
        }
        smallImageGrid.setVisibility(VISIBLE);
        // The grid and its model share the same cap of 9 images.
        smallImageGrid.setMaxViewCount(9);
        ImageVideoModel imageVideoModel = new ImageVideoModel();
        imageVideoModel.setDataList(images);
        imageVideoModel.setMaxViewCount(9);
        imageVideoModel.setShowImageCount(true);
        new ImageGridPresenter(smallImageGrid).bind(imageVideoModel);
    }

    /**
     * Each call flips the state: collapsed hides the extra container and limits the content to 2
     * lines, and expanded shows the container and lifts the limit.
     */
    public void toggle() {
        expanded = !expanded;
        extraContainer.setVisibility(expanded ? VISIBLE : GONE);
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
    }

    public void onEventMainThread(OnLiveCountChangeEvent event) {
        // The count from each event is shown as a plain decimal string.
        userCountView.setText(String.valueOf(event.count));
    }
}
