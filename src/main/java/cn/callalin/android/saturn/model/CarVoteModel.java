/*
 * Holds the state for rendering a car vote: the vote data, topic extra data, budget and tag string
 * lists, a tag line count, a page location, and flags for animation and image refresh. No
 * constructor is declared, so every field starts null, false or zero until a caller uses the
 * setters. The getters return the stored references, so the lists are the same objects the caller
 * passed in.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.topic.TopicExtraData;

import java.util.List;

public class CarVoteModel implements SaturnModel {
    /**
     * Holds the vote payload that getCaVoteData and setCaVoteData read and write, under this field
     * name.
     */
    private CarVoteData caVoteData;
    private boolean animate;

    private boolean updateImages;
    private TopicExtraData extraData;
    private List<String> budgets;
    private List<String> tags;
    /**
     * Stored exactly as given; nothing here checks it against the size of tags.
     */
    private int tagLineCount;

    private PageLocation pageLocation;

    public PageLocation getPageLocation() {
        return pageLocation;
    }

    public void setPageLocation(PageLocation pageLocation) {
        this.pageLocation = pageLocation;
    }

    public TopicExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(TopicExtraData extraData) {
        this.extraData = extraData;
    }

    public CarVoteData getCaVoteData() {
        return caVoteData;
    }

    public void setCaVoteData(CarVoteData caVoteData) {
        this.caVoteData = caVoteData;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean isUpdateImages() {
        return updateImages;
    }

    public void setUpdateImages(boolean updateImages) {
        this.updateImages = updateImages;
    }

    public int getTagLineCount() {
        return tagLineCount;
    }

    public void setTagLineCount(int tagLineCount) {
        this.tagLineCount = tagLineCount;
    }

    public List<String> getBudgets() {
        return budgets;
    }

    public void setBudgets(List<String> budgets) {
        this.budgets = budgets;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
