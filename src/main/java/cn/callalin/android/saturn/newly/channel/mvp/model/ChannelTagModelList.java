/*
 * Wraps each tag in a ChannelTagModel in the order given, marking the one whose id matches
 * selectedTagId. The one-argument form selects nothing, isn't editable and has no topic data.
 */
package cn.callalin.android.saturn.newly.channel.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of one topic. On a detail page the list also knows the tag it was opened from and
 * whether a manager may edit the tags (with the topic they belong to).
 */
public class ChannelTagModelList implements BaseModel {

    private final List<ChannelTagModel> tagList = new ArrayList<>();
    private final boolean editable;
    private final TopicManagerData topicData;

    public ChannelTagModelList(List<TagDetailJsonData> tags) {
        this(tags, 0, false, null);
    }

    public ChannelTagModelList(List<TagDetailJsonData> tags, long selectedTagId, boolean editable, TopicManagerData topicData) {
        this.editable = editable;
        this.topicData = topicData;
        // A null tag list gives an empty model list.
        if (tags != null) {
            for (TagDetailJsonData tag : tags) {
                // A selectedTagId of 0 or below selects nothing, so a tag with id 0 is never
                // marked. With selectedTagId 7, every tag with id 7 is marked and the rest are
                // not.
                tagList.add(new ChannelTagModel(tag, selectedTagId > 0 && tag.getTagId() == selectedTagId));
            }
        }
    }

    /**
     * The live list is returned, so callers' changes show in this model.
     */
    public List<ChannelTagModel> getTagList() {
        return tagList;
    }

    public boolean isEditable() {
        return editable;
    }

    public TopicManagerData getTopicData() {
        return topicData;
    }
}
