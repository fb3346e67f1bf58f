/*
 * Response model holding one page of topic list items on top of the paging data its parent class
 * defines.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.io.Serializable;
import java.util.List;

public class GetCarTaskRsp extends BasePagingRsp implements Serializable {

    /**
     * Null until setItemList is called or the field is filled when the response is read.
     */
    private List<TopicListJsonData> itemList;

    public List<TopicListJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TopicListJsonData> itemList) {
        this.itemList = itemList;
    }
}
