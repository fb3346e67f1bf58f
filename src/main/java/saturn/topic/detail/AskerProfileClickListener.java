/*
 * Logs the same asker-click event as AskerClickListener, with the topic id and the current user
 * id, then opens the profile of the user held in the common model's user name model. The
 * presenter's common model must be populated first.
 */
package saturn.topic.detail;

import android.view.View;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;
import app.saturn.ui.SaturnUtils;

public class AskerProfileClickListener implements View.OnClickListener {
    public final TopicDetailPresenter presenter;

    public AskerProfileClickListener(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        EventStatistics.onEvent("问答详情页-提问者-点击",presenter.commonModel.topicData.getTopicId()+ "", SaturnUtils.getUserId());
        TopicNavigator.openUserProfile(presenter.commonModel.userNameModel.getUserNameModel().getUserId());
    }
}
