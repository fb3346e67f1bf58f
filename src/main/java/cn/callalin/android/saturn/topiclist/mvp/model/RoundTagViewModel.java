/*
 * HEADER_ROUND_TAG header item holding a final list of TagDetailJsonData, stored as tagList, and
 * an isAskTag flag fixed at construction.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

import java.util.List;

public class RoundTagViewModel extends TopicItemViewModel {

    public final List<TagDetailJsonData> tagList;
    public final boolean isAskTag;

    public RoundTagViewModel(List<TagDetailJsonData> dataList, boolean isAskTag) {
        super(TopicItemType.HEADER_ROUND_TAG);
        this.tagList = dataList;
        this.isAskTag = isAskTag;
    }
}
