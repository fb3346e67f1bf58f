/*
 * Serializable holder for a list of TagDetailJsonData items. The list starts null, so readers must
 * handle a missing list as well as an empty one.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.List;

public class TagListData implements Serializable {

    private List<TagDetailJsonData> itemList = null;

    public List<TagDetailJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TagDetailJsonData> itemList) {
        this.itemList = itemList;
    }
}
