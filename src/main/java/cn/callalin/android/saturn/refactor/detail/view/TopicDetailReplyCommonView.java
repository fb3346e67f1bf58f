/*
 * Common reply bar exposing three public children: the input, a share button and a
 * DetailZanViewImpl icon. As with the guide view, inflate and onFinishInflate both call init. The
 * guard on shareWxButton keeps the lookups from repeating once that button has been found.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.view.DetailZanViewImpl;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailReplyCommonView extends FrameLayout implements BaseView {
    public TextView normalInput;
    public View shareWxButton;
    public DetailZanViewImpl zanIcon;

    public TopicDetailReplyCommonView(Context context) {
        super(context);
    }

    public TopicDetailReplyCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailReplyCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TopicDetailReplyCommonView inflate(Context context) {
        TopicDetailReplyCommonView view = (TopicDetailReplyCommonView) ViewUtils.inflate(context,
                R.layout.saturn__view_topic_detail_replay_common);
        view.init();
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // If the layout has no click_share_wx view, the guard stays true and all three lookups run
        // again on every init call.
        if (shareWxButton == null) {
            shareWxButton = findViewById(R.id.click_share_wx);
            // The cast requires the layout to declare DetailZanViewImpl at this id.
            zanIcon = (DetailZanViewImpl) findViewById(R.id.zan_icon_iv);
            normalInput = (TextView) findViewById(R.id.normal_input);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
