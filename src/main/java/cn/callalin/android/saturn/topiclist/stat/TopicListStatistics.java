/*
 * Records statistics events for topic list pages; logPageView sends two events under the same
 * prefix, one keyed by the channel's name and one by its id.
 */
package cn.callalin.android.saturn.topiclist.stat;

import cn.callalin.android.saturn.newly.common.StatisticsHelper;

/**
 * Statistics of the topic list pages.
 */
public class TopicListStatistics {

    private TopicListStatistics() {
    }

    /** A channel's list was shown (by its name and id). */
    public static void logPageView(String channelName, long channelId) {
        StatisticsHelper.onEvent("频道详情页-" + channelName);
        StatisticsHelper.onEvent("频道详情页-" + channelId);
    }
}
