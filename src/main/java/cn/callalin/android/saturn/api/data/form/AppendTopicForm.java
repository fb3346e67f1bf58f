/*
 * Form bean carrying the two values needed to append text to a published topic: which topic, by
 * id, and the text to add.
 */
package cn.callalin.android.saturn.api.data.form;

import java.io.Serializable;

/**
 * What the author adds to a published topic: the topic and the added text.
 */
public class AppendTopicForm implements Serializable {

    /**
     * Topic that receives the text; 0 until set.
     */
    private long topicId;
    private String content;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
