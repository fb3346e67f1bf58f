/*
 * Serializable state of a tag's list page. The tag id is fixed at construction; the loaded detail,
 * the selected sub-tab and the ids of hidden tabs are set later and are null until then.
 */
package saturn.facade;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;

/**
 * What a tag's list page shows: the tag (its detail once loaded), the chosen tab and the tabs
 * (by id) it hides.
 */
public class TagListParams implements Serializable {

    private final long tagId;
    /**
     * Serializing the params also serializes this field and selectedTag, so those types must be
     * Serializable once set.
     */
    private TagDetailJsonData tagDetailJsonData;
    private TagSubTab selectedTag;
    private List<Integer> hideTabs;

    public TagListParams(long tagId) {
        this.tagId = tagId;
    }

    public long getTagId() {
        return tagId;
    }

    public TagDetailJsonData getTagDetailJsonData() {
        return tagDetailJsonData;
    }

    public void setTagDetailJsonData(TagDetailJsonData tagDetailJsonData) {
        this.tagDetailJsonData = tagDetailJsonData;
    }

    public TagSubTab getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(TagSubTab selectedTag) {
        this.selectedTag = selectedTag;
    }

    public List<Integer> getHideTabs() {
        return hideTabs;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes made by the caller show
     * here.
     */
    public void setHideTabs(List<Integer> hideTabs) {
        this.hideTabs = hideTabs;
    }
}
