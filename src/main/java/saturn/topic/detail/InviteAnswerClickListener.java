/*
 * On tap, hides the invite tip on the ask view, logs an invite event with the topic id, and
 * launches the invite-answer screen for that topic from the current activity. The presenter's ask
 * view must be an OwnerTopicDetailAskView, or the cast fails.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.refactor.detail.view.OwnerTopicDetailAskView;
import cn.callalin.android.saturn.owners.invite.InviteAnswerActivity;

import cn.callalin.android.saturn.utils.EventStatistics;
import app.saturn.ui.SaturnUtils;

public class InviteAnswerClickListener implements View.OnClickListener {
    public final TopicDetailPresenter presenter;

    public InviteAnswerClickListener(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        ((OwnerTopicDetailAskView) presenter.getAskView()).inviteTipView.setVisibility(View.GONE);
        if (SaturnUtils.isNullOrEmpty("问答详情")) {
            return;
        }

        // 统计
        EventStatistics.onEvent("问答详情页-邀请回答-点击", presenter.commonModel.topicData.getTopicId() + "");
        // The screen is started from the globally current activity, not from the clicked view's
        // context.
        InviteAnswerActivity.launch(CallalinConfig.getCurrentActivity(), presenter.commonModel.topicData.getTopicId());
    }
}
