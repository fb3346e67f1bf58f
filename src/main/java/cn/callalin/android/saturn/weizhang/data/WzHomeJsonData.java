/*
 * A serializable holder for two topic lists, one for the vote topic and one for the question
 * (wenda) topic. Each has a plain getter and setter, with no checks, and either can be null.
 */
package cn.callalin.android.saturn.weizhang.data;

import java.io.Serializable;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * The community's topics of the violation app's home card (WzTopicApi.getHomeJsonData): a vote
 * topic and a question.
 */
public class WzHomeJsonData implements Serializable {
    private TopicListJsonData voteTopic;
    private TopicListJsonData wendaTopic;

    public TopicListJsonData getVoteTopic() {
        return voteTopic;
    }

    public void setVoteTopic(TopicListJsonData voteTopic) {
        this.voteTopic = voteTopic;
    }

    public TopicListJsonData getWendaTopic() {
        return wendaTopic;
    }

    public void setWendaTopic(TopicListJsonData wendaTopic) {
        this.wendaTopic = wendaTopic;
    }
}
