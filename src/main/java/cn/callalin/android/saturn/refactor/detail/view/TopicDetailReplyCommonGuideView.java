/*
 * Reply guide bar that supplies ReplyGuideView with an input field and a red-envelope view. When
 * created through inflate, init runs twice: once from onFinishInflate and once explicitly. The
 * null check on normalInput turns the second run into a no-op, and both views stay null if init
 * never finds them.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;

public class TopicDetailReplyCommonGuideView extends RelativeLayout implements ReplyGuideView {
    public TextView normalInput;
    private View redEnvelope;

    public TopicDetailReplyCommonGuideView(Context context) {
        super(context);
    }

    public TopicDetailReplyCommonGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailReplyCommonGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TopicDetailReplyCommonGuideView inflate(Context context) {
        TopicDetailReplyCommonGuideView view = (TopicDetailReplyCommonGuideView) ViewUtils.inflate(context,
                R.layout.saturn__view_topic_detail_replay_common_guide);
        view.init();

        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // The guard checks only normalInput, but redEnvelope is assigned in the same block, so
        // both are looked up together.
        if (normalInput == null) {
            normalInput = (TextView) findViewById(R.id.normal_input);
            redEnvelope = findViewById(R.id.redEnvelope);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Returns whatever init found, which is null if the layout lacks the id.
     */
    @Override
    public View getRedEnvelope() {
        return redEnvelope;
    }

    @Override
    public TextView getInput() {
        return normalInput;
    }
}
