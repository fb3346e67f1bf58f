/*
 * Debug aid for a topic card's long press. With topic data in a debug build it toasts the topic's
 * id and type and returns true to consume the press; otherwise it returns false.
 */
package cn.callalin.android.saturn.utils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

/**
 * A long press on a topic card: in a debug build it shows the topic's id and type (and takes the
 * press); otherwise the press goes on as usual.
 */
public class EggHelper {

    private EggHelper() {
    }

    public static boolean handleLongClick(TopicViewFrame.TopicData data) {
        if (data == null || !CallalinConfig.isDebug()) {
            return false;
        }
        ToastUtils.showToast("topicId=" + data.getTopicId() + ", topicType=" + data.getTopicType());
        return true;
    }
}
