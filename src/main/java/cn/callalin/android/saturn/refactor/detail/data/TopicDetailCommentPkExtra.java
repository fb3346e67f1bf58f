/*
 * Holds the PK option and series id and name attached to a comment, parsed from a JSON string with
 * fastjson. Parsing is all-or-nothing: any exception makes from return null, so callers must check
 * for null.
 */
package cn.callalin.android.saturn.refactor.detail.data;

import com.alibaba.fastjson.JSON;

public class TopicDetailCommentPkExtra {

    private long optionId;
    private long serialId;
    private String serialName;

    /**
     * Fields absent from the JSON keep the Java defaults, 0 for the ids and null for the name.
     */
    public static TopicDetailCommentPkExtra from(String content) {
        try {
            return JSON.parseObject(content, TopicDetailCommentPkExtra.class);
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return null;
    }

    public long getOptionId() {
        return optionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
