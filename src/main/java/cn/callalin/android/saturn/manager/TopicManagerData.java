/*
 * Contract for topic data that exposes ids, type, attribute, tag values and an operation code;
 * only the attribute and tag fields have setters. It extends Serializable, so implementations must
 * be serializable.
 */
package cn.callalin.android.saturn.manager;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.List;

public interface TopicManagerData extends Serializable {

    void setAttr(int attr);

    void setTagId(long id);

    void setTagName(String name);

    void setTagList(List<TagDetailJsonData> tagList);

    long getTopicId();

    long getClubId();

    int getTopicType();

    int getAttr();

    long getTagId();

    String getTagName();

    List<TagDetailJsonData> getTagList();

    int getTopicOperation();

}
