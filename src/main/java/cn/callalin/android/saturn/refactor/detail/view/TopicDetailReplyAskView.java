/*
 * Reply bar variant with a single ask input. It does not override onFinishInflate, so askInput is
 * set only when the view is created through inflate, which calls init right after inflating. An
 * instance built any other way leaves the field null until something calls init.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailReplyAskView extends FrameLayout implements BaseView {
    public TextView askInput;

    public TopicDetailReplyAskView(Context context) {
        super(context);
    }

    public TopicDetailReplyAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailReplyAskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TopicDetailReplyAskView inflate(Context context) {
        TopicDetailReplyAskView view = (TopicDetailReplyAskView) ViewUtils.inflate(context,
                R.layout.saturn__view_topic_detail_replay_ask);
        view.init();

        return view;
    }

    private void init() {
        // The null check makes init idempotent, so repeat calls skip the lookup.
        if (askInput == null) {
            askInput = (TextView) findViewById(R.id.ask_input);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
