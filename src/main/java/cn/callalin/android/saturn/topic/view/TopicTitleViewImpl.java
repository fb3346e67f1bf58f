/*
 * A RelativeLayout that inflates saturn__topic_title into itself and exposes its child views
 * through the TopicTitleView getters. Both constructors run initView, so every child view is found
 * before any getter is called. updateFromNow writes a time relative to the current clock into the
 * time view. setClubTextGrayAndNotClickable grays out the location view and stops it reacting to
 * clicks.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.TimeUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.view.TopicTitleView;
import cn.callalin.android.saturn.view.UserNameView;
import cn.callalin.android.saturn.view.UserNameViewImpl;

public class TopicTitleViewImpl extends RelativeLayout implements TopicTitleView {

    private UserNameViewImpl nameView;
    private TextView timeTextView;
    private TextView location;
    private TextView fromTextView;
    private TextView rightTextView;

    public TopicTitleViewImpl(Context context) {
        super(context);
        initView();
    }

    public TopicTitleViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this view and returns this
        // view, so the lookups below search its children.
        View topicTitleView = LayoutInflater.from(getContext()).inflate(R.layout.saturn__topic_title, this);
        // The layout must hold a UserNameViewImpl with this id, or the cast throws
        // ClassCastException.
        nameView = (UserNameViewImpl) topicTitleView.findViewById(R.id.saturn__topic_view_frame_tv_username);
        timeTextView = (TextView) topicTitleView.findViewById(R.id.saturn__topic_view_frame_tv_from_now);
        fromTextView = (TextView) topicTitleView.findViewById(R.id.saturn__topic_view_frame_tv_from);
        location = (TextView) topicTitleView.findViewById(R.id.saturn__topic_view_frame_tv_location);
        rightTextView = (TextView) topicTitleView.findViewById(R.id.saturn__topic_view_frame_tv_right);
    }

    /**
     * Despite the "club" in its name, it changes the location view.
     */
    public void setClubTextGrayAndNotClickable() {
        location.setTextColor(getResources().getColor(R.color.saturn__topic_View_frame_below_title_text_color));
        location.setClickable(false);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public UserNameView getNameView() {
        return nameView;
    }

    @Override
    public TextView getTimeTextView() {
        return timeTextView;
    }

    public void updateFromNow(long time) {
        // The time is passed along with System.currentTimeMillis(), so it is taken in the same
        // millisecond scale.
        getTimeTextView().setText(TimeUtils.formatFromNow(time, System.currentTimeMillis()));
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    @Override
    public TextView getLocationView() {
        return location;
    }

    @Override
    public TextView getFromView() {
        return fromTextView;
    }
}
