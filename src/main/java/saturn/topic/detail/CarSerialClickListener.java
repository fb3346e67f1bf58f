/*
 * Opens a car series from a question topic's car module. Native series open a native screen; other
 * series open a web page whose query carries the series id, the name and a source label. In both
 * cases an analytics event with the series id and topic id is logged after navigation.
 */
package saturn.topic.detail;

import android.view.View;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;
import cn.callalin.android.core.activity.RedirectUtils;

public class CarSerialClickListener implements View.OnClickListener {

    public final TopicDetailPresenter presenter;
    public final boolean nativeSerial;
    public final String serialId;
    public final String serialName;

    public CarSerialClickListener(TopicDetailPresenter presenter, boolean nativeSerial, String serialId, String serialName) {
        this.presenter = presenter;
        this.nativeSerial = nativeSerial;
        this.serialId = serialId;
        this.serialName = serialName;
    }

    @Override
    public void onClick(View v) {
        if (nativeSerial) {
            TopicNavigator.openSerial(serialId, serialName);
        } else {
            String REF_ASK_Q_ID = "社区问答帖子";
            // String.format fills the three placeholders in order: serialId, serialName, then the
            // source label defined above.
            RedirectUtils.openUrl(String.format("http://car.nav.example/car-serial/view?serialId=%s&serialName=%s&from=%s", serialId, serialName, REF_ASK_Q_ID));
        }
        EventStatistics.onEvent("问答详情页-车系模块-点击", serialId, presenter.commonModel.topicData.getTopicId() + "");
    }
}
