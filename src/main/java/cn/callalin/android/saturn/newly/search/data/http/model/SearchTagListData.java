/*
 * Serializable wrapper around one list of tag details, which stays null until setItemList is
 * called.
 */
package cn.callalin.android.saturn.newly.search.data.http.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.List;

public class SearchTagListData implements Serializable{

    private List<TagDetailJsonData> itemList;

    public List<TagDetailJsonData> getItemList() {
        return itemList;
    }

    public void setItemList( List<TagDetailJsonData> itemList) {
        this.itemList = itemList;
    }
}
