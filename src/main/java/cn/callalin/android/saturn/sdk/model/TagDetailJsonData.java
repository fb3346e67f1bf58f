/*
 * Serializable tag as the tag APIs send it: an int type, a tag name and a label name, a logo, two
 * counters and an optional TagConfigJsonData. Identity is the tag id alone, because equals and
 * hashCode ignore every other field. Two copies of a tag with different names or counts are
 * therefore the same element in sets, maps and list lookups.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A tag (label) of topics: type, names and counts, as the tag APIs send it.
 */
public class TagDetailJsonData implements Serializable {

    private long tagId;
    private int tagType;
    private String tagName;
    private String labelName;
    private String logo;
    private int memberCount;
    private int topicCount;
    private TagConfigJsonData config;

    @Override
    public boolean equals(Object o) {
        // Tags are kept in sets (selected tags) and removed from lists by id.
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagDetailJsonData)) {
            return false;
        }
        // Only the ids are compared; because of the instanceof check, a subclass instance with the
        // same id also counts as equal.
        return tagId == ((TagDetailJsonData) o).tagId;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones: tagId 0x100000002 gives 0x100000003, and the
        // cast to int keeps 3.
        return (int) (tagId ^ (tagId >>> 32));
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public TagConfigJsonData getConfig() {
        return config;
    }

    public void setConfig(TagConfigJsonData config) {
        this.config = config;
    }
}
