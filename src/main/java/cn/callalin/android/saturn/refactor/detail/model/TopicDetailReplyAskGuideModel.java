/*
 * Reply guide for question topics: supplies three fixed hint lines, which the base model stores
 * once and hands out at random through getHint.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.refactor.detail.data.TopicDetailDataService;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailReplyAskGuideModel extends TopicDetailReplyBaseModel {

    public TopicDetailReplyAskGuideModel(TopicDetailDataService dataService) {
        super(dataService);
    }

    @Override
    protected List<String> createTips() {
        List<String> list = new ArrayList<>();
        list.add("回答被采纳将奖励10金币");
        list.add("认真回答，楼主将发福利噢～");
        list.add("认真回答，解锁红包");
        return list;
    }
}
