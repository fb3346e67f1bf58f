/*
 * Row view for a topic search result. Five static inflaters pick a layout for plain, video, audio,
 * image or help topics. All variants are read through the same child ids in onFinishInflate. An id
 * that a given layout lacks leaves its field, and the matching getter, null. onDraw paints a
 * one-pixel bottom divider in the shared list divider colour.
 */
package cn.callalin.android.saturn.newly.search.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class SearchCommonTopicView extends LinearLayout implements BaseView {
    public static SearchCommonTopicView inflateCommonTopic(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_common_topic);
    }

    public static SearchCommonTopicView inflateVideoTopic(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_common_topic_video);
    }

    public static SearchCommonTopicView inflateAudioTopic(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_common_topic_audio);
    }

    public static SearchCommonTopicView inflateImageTopic(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_common_topic_image);
    }

    public static SearchCommonTopicView inflateHelpTopic(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_common_topic_help);
    }

    // 自绘底部分割线
    private final Paint dividerPaint = new Paint();

    private CallalinImageView avatar;
    private TextView name;
    private TextView time;
    private TextView location;

    private TextView title;
    private TextView description;

    /**
     * The field is typed as BaseView rather than a concrete view, so each layout variant can place
     * its own implementation at R.id.extra. The cast fails if that view does not implement
     * BaseView.
     */
    private BaseView extra;

    /**
     * The best-answer area has three views: the container, its text and a divider. Each has its
     * own getter, so each can be handled separately.
     */
    private View bestAnswer;
    private TextView bestAnswerContent;
    private View bestAnswerDividerView;

    public SearchCommonTopicView(Context context) {
        super(context);
        init();
    }

    public SearchCommonTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A LinearLayout, like any ViewGroup, skips onDraw by default. Without this call the
        // divider would never be drawn.
        setWillNotDraw(false);

        dividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__common_list_divider_color));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        avatar = (CallalinImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        location = (TextView) findViewById(R.id.location);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        extra = (BaseView) findViewById(R.id.extra);
        bestAnswer = findViewById(R.id.best_answer);
        bestAnswerContent = (TextView) findViewById(R.id.best_answer_content);
        // The divider id is camel case, unlike the other ids, so every layout variant must declare
        // it exactly as bestAnswerDivider.
        bestAnswerDividerView = findViewById(R.id.bestAnswerDivider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A ViewGroup runs onDraw before it draws its children. Any child reaching the bottom row
        // therefore paints over this line, which runs from height-1 to height across the full
        // measured width.
        canvas.drawRect(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight(), dividerPaint);
    }

    public BaseView getExtra() {
        return extra;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getLocation() {
        return location;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescription() {
        return description;
    }

    public TextView getBestAnswerContent() {
        return bestAnswerContent;
    }

    public View getBestAnswer() {
        return bestAnswer;
    }

    public View getBestAnswerDivider() {
        return bestAnswerDividerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
