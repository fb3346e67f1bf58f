/*
 * ENTRY_SERIALS list item carrying a serial id and a name. The id is final, while the name has a
 * setter so it can be replaced after construction.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

public class EntrySerialsItemModel extends TopicItemViewModel {

    private final String serialId;
    private String serialsName;

    public EntrySerialsItemModel(String serialId, String serialsName) {
        super(TopicItemType.ENTRY_SERIALS);
        this.serialId = serialId;
        this.serialsName = serialsName;
    }

    public String getSerialId() {
        return serialId;
    }

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }
}
