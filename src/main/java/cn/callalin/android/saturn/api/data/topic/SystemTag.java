/*
 * Bean for a topic's system tag, with constructors for type and name alone, or for type, name and
 * label name.
 */
package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;

/**
 * A system tag of a topic as a draft stores it: type, tag name and label name.
 */
public class SystemTag implements Serializable {

    /**
     * Tag type as a long code, with no mapping in this class.
     */
    private long type;
    private String name;
    private String labelName;

    public SystemTag() {
    }

    /**
     * Leaves labelName null.
     */
    public SystemTag(long type, String name) {
        this.type = type;
        this.name = name;
    }

    public SystemTag(long type, String name, String labelName) {
        // Delegates to the two-argument constructor, then adds the label name.
        this(type, name);
        this.labelName = labelName;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
