package cn.callalin.android.saturn.topiclist.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Base for every list row; the type fixed at construction chooses how the row is shown.
 */
public abstract class TopicItemViewModel implements BaseModel {

    public final TopicItemType type;

    /**
     * Media variants pair with their plain types; each constant names one row layout, so adding a
     * row kind means adding a constant here.
     */
    public enum TopicItemType {
        TOPIC_COMMON, // 朋友圈
        TOPIC_COMMON_MEDIA, // 朋友圈，音频、视频、multi images
        TOPIC_ASK, // 问答
        TOPIC_ASK_RECOMMEND,
        TOPIC_ASK_MEDIA, // 问答，音频、视频、multi images
        TOPIC_WISH, // 心愿
        TOPIC_WISH_MEDIA, // 心愿，音频、视频、multi images
        TOPIC_HELP, // 帮我选，非Pk
        TOPIC_WOM, // 维修养护
        TOPIC_PK_TWO, // pk two images
        TOPIC_PK_MORE, // pk multi images
        TOPIC_AD, // 广告

        SUB_TAB, // SubTab
        MY_ASK,  // 我提问的
        MY_ANSWER, // 我回答的

        HEADER_TAG_INFO, // 标签详情内容头
        HEADER_TAG_DETAIL_INFO, // 新版标签详情内容头
        HEADER_TALENT, // 频道达人
        HEADER_CHANNEL_TAG, // 频道标签
        HEADER_CHANNEL_AVERAGE_TAG, // 平均分布的频道标签
        HEADER_ROUND_TAG, // 高圆角标签列表
        HEADER_TOP_TOPIC, // 小编语录/置顶贴
        HEADER_CHANNEL_INFO, // 频道信息
        HEADER_QA_NUMBER, // 问答数量
        HEADER_AD, // 问答广告头
        HEADER_SCHOOL, // 驾校头
        HEADER_DAILY_ASK, // 每日/热门/最新
        HEADER_SEARCH_BOX, // 搜索框

        ENTRY_BRAND, // 品牌车系
        ENTRY_SERIALS, // 车系车型

        TEXT, // 文字信息
        BANNER, // banner图
        DIVIDER,
        LOAD_MORE_FOOTER, // 加载更多

    }

    /**
     * The type is final and cannot change after construction.
     */
    public TopicItemViewModel(TopicItemType type) {
        this.type = type;
    }
}
