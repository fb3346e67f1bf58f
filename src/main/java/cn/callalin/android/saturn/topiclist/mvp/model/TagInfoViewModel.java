/*
 * Header model for a tag, built from TagDetailJsonData. Both shorter constructors delegate to the
 * full one, which keeps the raw data next to the tag id, member and topic counts, name, logo and a
 * switch flag.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

public class TagInfoViewModel extends TopicItemViewModel {
    public final TagDetailJsonData tagData;
    public final long tagId;
    public final long userCount;
    public final long topicCount;
    public final String name;
    public final String logo;
    public final boolean showSwitch;

    public TagInfoViewModel(TagDetailJsonData data, boolean showSwitch, boolean isDetail) {
        // Every value is read from data, so data must not be null. When isDetail is true the type
        // is HEADER_TAG_DETAIL_INFO, and otherwise it is HEADER_TAG_INFO.
        this(isDetail ? TopicItemType.HEADER_TAG_DETAIL_INFO : TopicItemType.HEADER_TAG_INFO, data, data.getTagId(), data.getMemberCount(), data.getTopicCount(), data.getLabelName(), data.getLogo(), showSwitch);
    }

    public TagInfoViewModel(TagDetailJsonData data, long tagId, long userCount, long topicCount, String name, String logo, boolean showSwitch) {
        // The type is always HEADER_TAG_INFO here. The values are taken as passed and are not read
        // from data.
        this(TopicItemType.HEADER_TAG_INFO, data, tagId, userCount, topicCount, name, logo, showSwitch);
    }

    public TagInfoViewModel(TopicItemType type, TagDetailJsonData data, long tagId, long userCount, long topicCount, String name, String logo, boolean showSwitch) {
        super(type);
        this.tagData = data;
        this.tagId = tagId;
        this.userCount = userCount;
        this.topicCount = topicCount;
        this.name = name;
        this.logo = logo;
        this.showSwitch = showSwitch;
    }
}
