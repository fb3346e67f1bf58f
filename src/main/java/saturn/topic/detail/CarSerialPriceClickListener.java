/*
 * Opens the price inquiry screen for a car series from the question topic's car module. It passes
 * the native flag, the series id, name and type, and a fixed source label and code. It then logs
 * an inquiry event with the series id and topic id.
 */
package saturn.topic.detail;

import android.view.View;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;

public class CarSerialPriceClickListener implements View.OnClickListener {

    public final TopicDetailPresenter presenter;
    public final boolean nativeSerial;
    public final String serialId;
    public final String serialName;
    public final String serialType;

    public CarSerialPriceClickListener(TopicDetailPresenter presenter, boolean nativeSerial, String serialId, String serialName, String serialType) {
        this.presenter = presenter;
        this.nativeSerial = nativeSerial;
        this.serialId = serialId;
        this.serialName = serialName;
        this.serialType = serialType;
    }

    @Override
    public void onClick(View v) {
        // The last two arguments are fixed source identifiers for this entry point and are the
        // same on every tap.
        TopicNavigator.openSerialPrice(nativeSerial, serialId, serialName, serialType, "社区问答帖子", "9201020");
        EventStatistics.onEvent("问答详情页-车系模块-询价-点击", serialId, presenter.commonModel.topicData.getTopicId() + "");
    }
}
