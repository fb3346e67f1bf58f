/*
 * ENTRY_BRAND list item carrying a brand id and a brand name as strings. Both are final and
 * exposed only through getters.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

public class EntryBrandItemModel extends TopicItemViewModel {

    private final String brandId;
    private final String brandName;

    public EntryBrandItemModel(String brandId, String brandName) {
        super(TopicItemType.ENTRY_BRAND);
        this.brandId = brandId;
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandId() {
        return brandId;
    }
}
