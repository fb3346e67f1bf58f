/*
 * Fills a FrameLayout with the type-dependent part of a topic card each time update runs. Html
 * from the extra map goes into a reused TopicWebView; otherwise an ask topic with a positive score
 * gets a reward label. The last update's arguments are kept so reload can draw the same thing
 * again, and destroy releases the web view and forgets the topic.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.ui.TopicWebView;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

/**
 * The part of a topic card that depends on the topic's type: the body of a rich-text topic (its
 * html in a web view, on the detail page) and the reward of an ask. Other types show nothing here.
 */
public class TopicExtraView extends FrameLayout {
    private TopicViewFrame.TopicData data;
    private Map<String, String> extra;
    private TopicViewFrame.Config config;
    private TopicWebView topicWebView;

    public TopicExtraView(Context context) {
        super(context);
    }

    public TopicExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The extra view a topic layout holds (as {@code @id/saturn__topic_extra_view}). */
    public static TopicExtraView findMeByProtocolId(View root) {
        return (TopicExtraView) root.findViewById(R.id.saturn__topic_extra_view);
    }

    /**
     * Shows the extra part of the topic; null data shows nothing. The map holds "html" for a
     * rich-text body.
     */
    public void update(TopicViewFrame.TopicData data, Map<String, String> extra, TopicViewFrame.Config config) {
        this.data = data;
        this.extra = extra;
        this.config = config;
        // Clearing and hiding first means a reused view that gets nothing to show stays empty and
        // gone.
        removeAllViews();
        setVisibility(GONE);
        if (data == null) {
            return;
        }
        // An html entry wins over the topic type: an ask topic that also carries html shows only
        // the web view.
        if (extra != null && extra.get("html") != null) {
            // One web view is created lazily and reused across updates; removeAllViews detaches
            // it, and it is added back below.
            if (topicWebView == null) {
                topicWebView = new TopicWebView(getContext());
            }
            topicWebView.loadDataWithBaseURL(null, extra.get("html"), "text/html", "utf-8", null);
            addView(topicWebView);
            setVisibility(VISIBLE);
        } else if (ReplyTopicTypes.isAsk(data.getTopicType())) {
            TopicAskExtraJsonData ask = TopicAskExtraJsonData.from(data.getExtraData());
            // A null result from TopicAskExtraJsonData.from, or a score of 0 or less, leaves the
            // view hidden.
            if (ask != null && ask.getScore() > 0) {
                TextView reward = new TextView(getContext());
                // The score goes between the two fixed parts of the label, so a score of 50 shows
                // 50 there.
                reward.setText("悬赏" + ask.getScore() + "金币");
                reward.setTextColor(getResources().getColor(R.color.saturn__topic_light_blue));
                addView(reward);
                setVisibility(VISIBLE);
            }
        }
    }

    /** Shows the last topic again. */
    public void reload() {
        update(data, extra, config);
    }

    /** The web view of a rich-text topic's body (null before one was shown); it knows the page's text. */
    public TopicWebView getTopicWebView() {
        return topicWebView;
    }

    /**
     * Afterwards reload shows nothing, because data is null, and a later update creates a new web
     * view.
     */
    public void destroy() {
        removeAllViews();
        if (topicWebView != null) {
            topicWebView.destroy();
            topicWebView = null;
        }
        data = null;
        extra = null;
    }
}
