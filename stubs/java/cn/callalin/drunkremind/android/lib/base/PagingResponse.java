/*
 * Stand-in for the used-car SDK's page of a list answer (outside code no registry serves): the
 * app's paging fields (cursor, more pages, total) with the page's items.
 */
package cn.callalin.drunkremind.android.lib.base;

import cn.callalin.android.framework.video.lib.common.model.entity.BasePagingResponse;

import java.util.List;

public class PagingResponse<T> extends BasePagingResponse {
    private List<T> itemList;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
