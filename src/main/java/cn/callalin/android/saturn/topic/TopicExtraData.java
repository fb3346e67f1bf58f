/*
 * Get and set pair for a topic's extra data, which is always handled as one whole JSON string.
 */
package cn.callalin.android.saturn.topic;

/**
 * A topic's type-specific data (vote cars, ask reward, word-of-mouth images...) as raw JSON text.
 */
public interface TopicExtraData {
    String getExtraData();

    void setExtraData(String extraData);
}
