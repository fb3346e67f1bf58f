/*
 * Wraps a topic's detail data with two display flags, one for playing an animation and one for
 * showing a count. Both flags start false and change only through their setters. The detail data
 * can also be replaced after construction.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;

public class ZanDetailModel implements SaturnModel {

    private TopicDetailJsonData topicDetailJsonData;
    private boolean playAnimation;
    private boolean showCount;

    public ZanDetailModel(TopicDetailJsonData topicDetailJsonData) {
        // Stores the reference as given; a null value is accepted and returned by the getter.
        this.topicDetailJsonData = topicDetailJsonData;
    }

    public boolean isPlayAnimation() {
        return playAnimation;
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    public void setTopicDetailJsonData(TopicDetailJsonData topicDetailJsonData) {
        this.topicDetailJsonData = topicDetailJsonData;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public boolean isShowCount() {
        return showCount;
    }
}
