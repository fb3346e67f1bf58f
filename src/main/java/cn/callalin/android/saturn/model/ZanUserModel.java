/*
 * Holds the like count and the list of liking users for a topic, along with the page name, the
 * topic id and a flag for the like animation. The topic-frame constructor copies the count, list
 * and id, and the flag stays false until it is set.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

public class ZanUserModel implements SaturnModel {

    private int zanCount;
    private List<UserSimpleJsonData> zanList;
    private String pageName;
    private long topicId;
    /**
     * No constructor sets this flag, so it stays false until setShowZanAnimation is called.
     */
    private boolean showZanAnimation;

    public ZanUserModel() {
    }

    public ZanUserModel(String pageName, TopicViewFrame.TopicData topicData) {
        this.zanCount = topicData.getZanCount();
        // The list returned by topicData is stored here without making a copy.
        this.zanList = topicData.getZanList();
        this.pageName = pageName;
        this.topicId = topicData.getTopicId();
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public List<UserSimpleJsonData> getZanList() {
        return zanList;
    }

    public void setZanList(List<UserSimpleJsonData> zanList) {
        this.zanList = zanList;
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


    public void setShowZanAnimation(boolean showZanAnimation) {
        this.showZanAnimation = showZanAnimation;
    }

    public boolean isShowZanAnimation() {
        return showZanAnimation;
    }
}
