/*
 * Base model for every row on the topic detail screen: it carries the row's kind, fixed when the
 * object is built, and a free tag slot, so a consumer can tell rows apart through getItemType.
 * Each subclass passes its own kind to this constructor.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TopicDetailBaseViewModel implements BaseModel{
    public enum TopicDetailItemType {
        // 帖子项
        ITEM_TOPIC_COMMON,
        ITEM_TOPIC_COMMON_MEDIA,
        ITEM_TOPIC_ASK, // 问答帖
        ITEM_TOPIC_ASK_MEDIA,
        ITEM_TOPIC_WISH, // 许愿台帖子
        ITEM_TOPIC_WISH_MEDIA,
        ITEM_TOPIC_HELP, // 求助帖
        ITEM_TOPIC_PK_TWO,
        ITEM_TOPIC_PK_MORE,
        ITEM_TOPIC_AD,
        ITEM_TOPIC_MISC,

        // 回复帖
        ITEM_COMMENT_SELECT_CAR,
        ITEM_COMMENT_COMMON,
        ITEM_COMMENT_ASK,
        ITEM_COMMENT_HOT,
        ITEM_HOT_ASKS,
        ITEM_COMMENT_HEADER,
        ITEM_COMMENT_Pk,
        ITEM_COMMENT_HINT, // 回复详情的提示

        // 热门帖子
        ITEM_HOT_TOPICS,

        // 无回复
        ITEM_NO_COMMENT
    }

    /**
     * Free slot for any object a caller wants to attach to the row.
     */
    public Object tag;
    /**
     * Protected, so subclasses can read it directly; no setter exists, so outside code only reads
     * it.
     */
    protected TopicDetailItemType itemType;

    public TopicDetailBaseViewModel(TopicDetailItemType itemType) {
        this.itemType = itemType;
    }

    public TopicDetailItemType getItemType() {
        return itemType;
    }

}
