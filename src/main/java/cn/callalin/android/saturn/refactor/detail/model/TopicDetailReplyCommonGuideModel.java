/*
 * Reply guide for ordinary topics: supplies three fixed hint lines, which the base model stores
 * once and hands out at random through getHint.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.refactor.detail.data.TopicDetailDataService;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailReplyCommonGuideModel extends TopicDetailReplyBaseModel {

    public TopicDetailReplyCommonGuideModel(TopicDetailDataService dataService) {
        super(dataService);
    }

    @Override
    protected List<String> createTips() {
        List<String> list = new ArrayList<>();
        list.add("优质回复有机会赢大礼噢～");
        list.add("回复楼主有惊喜噢～");
        list.add("认真回复楼主，解锁红包");
        return list;
    }
}
