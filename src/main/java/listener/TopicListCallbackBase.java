package listener;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * Hears that the community's topic lists changed (a topic was published or deleted).
 */
public abstract class TopicListCallbackBase {

    /** @param topic the topic that changed, or null when the event names none */
    public abstract void onTopicListChanged(TopicListJsonData topic);
}
