/*
 * A vertical row inflated from a layout, showing one reply of a user. bind fills the content and a
 * time-plus-floor line, and sets a click that opens the reply's topic at that comment; hideDivider
 * drops the divider view.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One of the user's replies: what was said, when, and on which floor; a tap opens the topic at the
 * reply.
 */
public class UserLatestReplyItem extends LinearLayout {

    private final TextView content;
    private final TextView info;
    private final View divider;

    public UserLatestReplyItem(Context context) {
        super(context);
        inflate(context, R.layout.saturn__item_user_latest_reply, this);
        setOrientation(VERTICAL);
        content = (TextView) findViewById(R.id.reply_content);
        info = (TextView) findViewById(R.id.reply_info);
        divider = findViewById(R.id.reply_divider);
    }

    public void bind(final CommentListJsonData reply) {
        content.setText(reply.getContent());
        // createTime is read as milliseconds since the epoch and shown as month-day and
        // hour:minute in the device's locale; a new formatter is built on each bind.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(reply.getCreateTime()));
        // Two spaces separate the time from the floor name; without a floor name only the time
        // shows.
        info.setText(reply.getFloorName() == null ? time : time + "  " + reply.getFloorName());
        // Each bind replaces the listener, so a reused item opens the reply bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Params params = new Params(0, reply.getTopicId(), 0);
                params.setCommentId(reply.getCommentId());
                // The detail page is started from whatever activity AppConfig reports as current.
                TopicDetailActivity.launch(AppConfig.getCurrentActivity(), params);
            }
        });
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }
}
