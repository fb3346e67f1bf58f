/*
 * Topic detail item view that, once inflated, looks up its child views by id and hands them out
 * through getters so other code can fill them in. Both constructors load a divider color and
 * height from resources in init. onFinishInflate then caches each child. onDraw paints the bottom
 * strip with the big-divider paint and dividerHeight. getView returns the view itself for the
 * BaseView contract, and subclasses extend onFinishInflate to cache more children after this class
 * has found its own.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.mvp.views.TopicTagViewImpl;
import cn.callalin.android.saturn.topic.view.AudioExtraViewImpl;
import cn.callalin.android.saturn.topic.view.TopicTitleViewImpl;
import cn.callalin.android.saturn.topic.view.VideoExtraViewImpl;
import cn.callalin.android.saturn.ui.TopicTextView;
import cn.callalin.android.saturn.view.AvatarViewImpl;
import cn.callalin.android.saturn.view.TopicDetailContentZanViewImpl;
import cn.callalin.android.saturn.view.ZanUserViewImpl;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailCommonView extends LinearLayout implements BaseView {

    private final Paint commonDividerPaint = new Paint();
    private final Paint bigDividerPaint = new Paint();
    /**
     * Strip thickness in pixels, read once in init from a dimension resource and used by every
     * onDraw.
     */
    private int dividerHeight;

    private TopicTextView title;
    private AvatarViewImpl avatar;
    private TopicTextView content;
    private TextView manage;
    private TopicTitleViewImpl name;
    private TextView reply;
    private TopicTagViewImpl tags;
    private TextView ask;
    private AudioExtraViewImpl audio;
    private TopicDetailMediaImageView image;
    private VideoExtraViewImpl video;
    private ZanUserViewImpl zanUserView;

    private LinearLayout appendContainer;
    private TopicDetailContentZanViewImpl zanIconView;

    public TopicDetailCommonView(Context context) {
        super(context);
        init();
    }

    public TopicDetailCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The cast only succeeds when the layout's root element is this class or a subclass; otherwise
     * it throws ClassCastException. inflateMedia works the same way with the media layout, so both
     * layouts share one class and one set of getters.
     */
    public static TopicDetailCommonView inflateCommon(ViewGroup parent) {
        return (TopicDetailCommonView) ViewUtils.inflate(parent, R.layout.saturn__item_topic_detail_common);
    }

    public static TopicDetailCommonView inflateMedia(ViewGroup parent) {
        return (TopicDetailCommonView) ViewUtils.inflate(parent, R.layout.saturn__item_topic_detail_common_media);
    }

    /**
     * Called from both constructors, so the paints and dividerHeight are set before inflation
     * finishes and before the first onDraw.
     */
    private void init() {
        commonDividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__common_list_divider_color));
        bigDividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__big_divider_background));
        dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__detail_divider_height);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups must wait until inflation has added the children. Any id missing from the
        // inflated layout leaves its field null, so the getters below can return null and callers
        // should check before use.
        super.onFinishInflate();
        avatar = (AvatarViewImpl) findViewById(R.id.avatar);
        name = (TopicTitleViewImpl) findViewById(R.id.name);
        title = (TopicTextView) findViewById(R.id.title);
        content = (TopicTextView) findViewById(R.id.content);
        tags = (TopicTagViewImpl) findViewById(R.id.tags);
        manage = (TextView) findViewById(R.id.manage);
        reply = (TextView) findViewById(R.id.reply);
        ask = (TextView) findViewById(R.id.ask);
        audio = (AudioExtraViewImpl) findViewById(R.id.audio);
        video = (VideoExtraViewImpl) findViewById(R.id.video);
        image = (TopicDetailMediaImageView) findViewById(R.id.image);
        zanUserView = (ZanUserViewImpl) findViewById(R.id.zanUsers);
        zanIconView = (TopicDetailContentZanViewImpl) findViewById(R.id.zanIconView);
        appendContainer = (LinearLayout) findViewById(R.id.appendContainer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw paints the view's own content first; children are drawn afterwards by
        // dispatchDraw.
        super.onDraw(canvas);
        // Divider strip along the bottom edge
        canvas.drawRect(0, getMeasuredHeight() - dividerHeight, getMeasuredWidth(), getMeasuredHeight(), bigDividerPaint);
    }

    public TopicTextView getTitle() {
        return title;
    }

    public AvatarViewImpl getAvatar() {
        return avatar;
    }

    public TopicTextView getContent() {
        return content;
    }

    public TextView getManage() {
        return manage;
    }

    public TopicTitleViewImpl getName() {
        return name;
    }

    public TextView getReply() {
        return reply;
    }

    public TopicTagViewImpl getTags() {
        return tags;
    }

    public TextView getAsk() {
        return ask;
    }

    public AudioExtraViewImpl getAudio() {
        return audio;
    }

    public TopicDetailMediaImageView getImage() {
        return image;
    }

    public VideoExtraViewImpl getVideo() {
        return video;
    }

    public ZanUserViewImpl getZanUserView() {
        return zanUserView;
    }

    public LinearLayout getAppendContainer() {
        return appendContainer;
    }

    public TopicDetailContentZanViewImpl getZanIconView() {
        return zanIconView;
    }

    @Override
    public View getView() {
        // Presenters working through BaseView receive this same instance, so the getters above
        // stay reachable from it.
        return this;
    }
}
