/*
 * Holds immutable data for a topic search result: author, time, location, title, description, an
 * optional extra model and optional best-answer data. Its click action opens the topic. When
 * answer data is present, the action also logs a second analytics event.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.search.action.SearchAction;
import cn.callalin.android.saturn.newly.search.action.TopicOpenAction;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class SearchCommonTopicModel extends SearchContentModel {
    public final int topicType;
    public final long topicId;
    public final SearchUserItemModel user;
    public final String time;
    public final String location;
    public final CharSequence title;
    public final CharSequence description;
    public final BaseModel extraModel; // 额外模块的数据（如音视频）
    public final TopicAskExtraJsonData askExtraJsonData; // 问答最佳回答信息

    public SearchCommonTopicModel(int topicType, long topicId, SearchUserItemModel user, String time, String location,
                                  CharSequence title, CharSequence description, BaseModel extraModel,
                                  TopicAskExtraJsonData askExtraJsonData) {
        this.topicType = topicType;
        this.topicId = topicId;
        this.user = user;
        this.time = time;
        this.location = location;
        this.title = title;
        this.description = description;
        this.extraModel = extraModel;
        this.askExtraJsonData = askExtraJsonData;
    }

    @Override
    public SearchAction getAction() {
        return new TopicOpenAction(topicType, topicId, 0L) {
            @Override
            public void execute() {
                // The base topic open runs first. The extra question-and-answer event is then
                // logged only for topics that carry best-answer data. Each call to getAction
                // creates a new action object, so no state is shared between clicks.
                super.execute();

                if (askExtraJsonData != null) {
                    StatisticsHelper.onEvent("搜索－搜索结果－点击问答");
                }
            }
        };
    }

    @Override
    public String getEventName() {
        // This event name is returned for every topic. The question-and-answer event above is
        // logged in addition to it, not instead of it.
        return "搜索-搜索结果-点击话题";
    }
}
