/*
 * An immutable pair of a tag's data and a selected flag fixed at construction. getTagId and
 * getTagName read through to the wrapped tag, so it must be non-null for them.
 */
package cn.callalin.android.saturn.newly.channel.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One tag of a topic as its label shows it.
 */
public class ChannelTagModel implements BaseModel {

    private final TagDetailJsonData tag;
    private final boolean selected;

    public ChannelTagModel(TagDetailJsonData tag, boolean selected) {
        this.tag = tag;
        this.selected = selected;
    }

    public TagDetailJsonData getTag() {
        return tag;
    }

    public long getTagId() {
        return tag.getTagId();
    }

    public String getTagName() {
        return tag.getTagName();
    }

    /** The tag of the list the topic is shown in. */
    public boolean isSelected() {
        return selected;
    }
}
