/*
 * One page of TopicListJsonData items. The pagination fields come from PaginationData, and the
 * item list stays null until it is set.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.newly.common.request.PaginationData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class TopicListData extends PaginationData {

    private List<TopicListJsonData> itemList;

    public List<TopicListJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TopicListJsonData> itemList) {
        this.itemList = itemList;
    }
}
