/*
 * Empty-result view with a message and an ask button. The message text is set through getMessage.
 * The button's click handler is wired here and starts the new-topic screen with the channel id
 * from ChannelData.getAskClubId().
 */
package cn.callalin.android.saturn.newly.search.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicActivity;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class SearchNoAnswerView extends LinearLayout implements BaseView {
    public static SearchNoAnswerView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_no_answer);
    }

    private TextView message;

    public SearchNoAnswerView(Context context) {
        super(context);
    }

    public SearchNoAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        message = (TextView) findViewById(R.id.message);
        // The listener is attached once, when inflation completes. The layout must contain
        // R.id.ask, or findViewById returns null and this line throws.
        findViewById(R.id.ask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry type 5 and topic type 105 are fixed values. The channel id is read at
                // click time, not at inflation.
                NewTopicActivity.start(getContext(), new NewTopicParams.Builder().setEntryType(5)
                        .setTopicType(105).setChannelId(ChannelData.getAskClubId()).build());
            }
        });
    }

    public TextView getMessage() {
        return message;
    }

    @Override
    public View getView() {
        return this;
    }
}
