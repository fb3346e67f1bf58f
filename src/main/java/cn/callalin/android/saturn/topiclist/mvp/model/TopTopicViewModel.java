/*
 * Header model, typed HEADER_TOP_TOPIC, carrying a channel id and that channel's list of notices.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.ClubJsonData;

import java.util.ArrayList;
import java.util.List;

public class TopTopicViewModel extends TopicItemViewModel {
    public final List<ClubJsonData.NoticeJsonData> noticeList;
    public final long channelId;

    public TopTopicViewModel() {
        super(TopicItemType.HEADER_TOP_TOPIC);
        // The list is empty and writable, so readers can iterate it without a null check;
        // channelId stays 0.
        this.noticeList = new ArrayList<>();
        this.channelId = 0;
    }

    public TopTopicViewModel(long channelId, List<ClubJsonData.NoticeJsonData> noticeList) {
        super(TopicItemType.HEADER_TOP_TOPIC);
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.noticeList = noticeList;
        this.channelId = channelId;
    }
}
