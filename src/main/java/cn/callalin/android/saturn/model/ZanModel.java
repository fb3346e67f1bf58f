/*
 * Holds the state of a topic's like section: page name, topic id and type, like count, whether
 * liking is allowed, a fade flag and the list of users. It is filled from a topic frame or through
 * setters, and copy produces a second instance with the same values.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

/**
 * 针对赞模块的model
 */
public class ZanModel implements SaturnModel {

    private String pageName;
    private long topicId;
    private int topicType;

    private int zanCount;
    private boolean zanable;
    private boolean fade;
    private List<UserSimpleJsonData> zanList;

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public boolean isFade() {
        return fade;
    }

    public void setFade(boolean fade) {
        this.fade = fade;
    }

    /**
     * Leaves every field at its default so copy and other callers can fill it through setters.
     */
    public ZanModel() {
    }

    /**
     * The copy is shallow: zanList is the same list object, so a change made through one model's
     * list shows in the other's. Fields are copied one by one, so a newly added field needs its
     * own line here or the copy leaves it at its default.
     */
    public ZanModel copy() {
        ZanModel copyModel = new ZanModel();
        copyModel.setZanCount(this.getZanCount());
        copyModel.setZanList(this.getZanList());
        copyModel.setZanable(this.isZanable());
        copyModel.setFade(this.isFade());
        copyModel.setPageName(this.getPageName());
        copyModel.setTopicId(this.getTopicId());
        copyModel.setTopicType(this.topicType);

        return copyModel;
    }

    /**
     * topicType is not read from topicData, so it stays 0 until setTopicType is called. pageName
     * comes from the caller, not the topic.
     */
    public ZanModel(String pageName, TopicViewFrame.TopicData topicData) {
        this.setTopicId(topicData.getTopicId());
        this.setPageName(pageName);
        this.setZanCount(topicData.getZanCount());
        this.setFade(topicData.isFade());
        this.setZanable(topicData.isZanable());
        this.setZanList(topicData.getZanList());
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public List<UserSimpleJsonData> getZanList() {
        return zanList;
    }

    public void setZanList(List<UserSimpleJsonData> zanList) {
        this.zanList = zanList;
    }

}
