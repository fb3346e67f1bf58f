/*
 * Defines the analytics event names for the car-friends circle as string constants and provides
 * two static methods that report those events. logTagPostClick sends a detailed tag-page
 * publish-click event to EventStatistics with the tag's id and type. Only when the current
 * activity is a HomeActivity does it also report the TAG_PAGE_CLICK_PUBLISH constant through
 * onEvent. onEvent forwards any name to SaturnUtils and then writes a debug log line. The class
 * holds no mutable state, so the methods can be called in any order.
 */
package saturn.events;

import cn.callalin.android.saturn.utils.EventStatistics;
import app.util.Logger2;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.activity.HomeActivity;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import app.saturn.ui.SaturnUtils;

/**
 * Analytics event names reported by the car-friends circle.
 */
public class SaturnEvents {

    /**
     * Each constant is a compile-time string whose exact characters form the reported event name
     * once it is passed to onEvent. Renaming a Java field leaves reports unchanged, but editing
     * the literal changes the name that gets sent. The declarations interleave several feature
     * families rather than grouping them, and since callers refer to the fields by name, their
     * order has no effect.
     */
    public static final String ACTION_ALL = "所有互动";
    /**
     * Names for page views start with the prefix 车友圈页面 followed by a full-width colon (：), not an
     * ASCII colon. A new page name needs that exact prefix to match its siblings.
     */
    public static final String PAGE_PUBLISH = "车友圈页面：发帖";
    /**
     * This name joins its parts with the full-width dash (－). Other names, such as
     * PROFILE_AVATAR_PENDANT_BUTTON, use an ASCII hyphen, and a few use an em dash. Because the
     * strings are compared character for character, two names that look alike but differ only in
     * the separator are distinct events.
     */
    public static final String CHANNEL_MANAGE_ADD_SAME_SERIES = "频道管理－添加频道－同车系";
    public static final String COMMENT_PK_POST_LIKE = "评论PK帖－点赞";
    public static final String MEDAL_WALL_OBTAIN_NATIVE = "勋章墙-点击勋章-去获取-成功跳转原生页";
    public static final String PAGE_PUBLISH_ADD_TAG = "车友圈页面：发帖－添加标签";
    public static final String CHANNEL_MANAGE_ADD_SAME_PRICE = "频道管理－添加频道－同价位";
    public static final String TOPIC_DETAIL_QA_ANSWER_LIKE = "话题详情页－问答回答点赞";
    /**
     * This family, like the other medal-wall, avatar and community-tab names, uses the plain ASCII
     * hyphen between segments instead of the full-width dash.
     */
    public static final String PROFILE_AVATAR_PENDANT_BUTTON = "个人中心-头像-去挂件页按钮";
    public static final String PAGE_PUBLISH_ADD_TAG_SEARCH = "车友圈页面：发帖－添加标签－搜索标签";
    public static final String CHANNEL_MANAGE_ADD_SAME_BRAND = "频道管理－添加频道－同品牌";
    public static final String PK_POST_VOTE = "PK帖－投票";
    public static final String CAR_PICKUP_PUBLISH = "提车作业发帖";
    public static final String PAGE_SEARCH_RESULT = "车友圈页面：搜索－搜索结果页";
    public static final String CHANNEL_MANAGE_ADD_RECOMMENDED = "频道管理－添加频道－推荐频道";
    public static final String LARGE_IMAGE_SAVE = "大图－保存图片";
    /**
     * The separator before the last segment here is an em dash (—), while the earlier segment uses
     * the full-width dash. This mixed form has to be kept if the name is copied elsewhere.
     */
    public static final String CAR_PICKUP_PUBLISH_SUCCESS = "提车作业发帖—发帖成功";
    public static final String PAGE_SEARCH_RESULT_USER = "车友圈页面：搜索－搜索结果页－用户";
    public static final String CHANNEL_MANAGE_ADD_MORE = "频道管理－添加频道－更多频道";
    public static final String LARGE_IMAGE_VIEW_TOPIC = "大图－查看话题";
    public static final String STANDALONE_CHANNEL_DETAIL_CLICK_BACK = "独立频道详情页-点击返回";
    public static final String PAGE_SEARCH_RESULT_CHANNEL = "车友圈页面：搜索－搜索结果页－频道";
    public static final String CHANNEL_MANAGE_MORE_CLICK_SEARCH = "频道管理－更多频道－点击搜索";
    public static final String TOPIC_LIST_CLICK_PK_CAR = "话题列表－点击PK车辆";
    public static final String AVATAR_PENDANT_PAGE = "头像挂件页";
    public static final String PAGE_SEARCH_RESULT_TAG = "车友圈页面：搜索－搜索结果页－标签";
    public static final String TAG_PAGE_PUBLISH_SUCCESS = "标签页－发帖成功";
    public static final String TOPIC_DETAIL_CLICK_PK_CAR = "话题详情页－点击PK车辆";
    public static final String TOPIC_DETAIL_REPLY_LIKE = "话题详情页-回复点赞";
    public static final String PAGE_ACTIVITY_CHANNEL = "车友圈页面：活动频道";
    public static final String TAG_PAGE_CLICK_SHARE = "标签页－点击分享";
    public static final String SEARCH_RESULT_CLICK_QA = "搜索－搜索结果－点击问答";
    public static final String HOME_CLICK_SEARCH = "车友圈－点击搜索";
    public static final String TAG_PAGE_SHARE_SUCCESS = "标签页－点击分享－分享成功";
    public static final String SEARCH_RESULT_CLICK_MORE_QA = "搜索－搜索结果－点击查看更多问答";
    public static final String PAGE_SEARCH = "车友圈页面：搜索";
    public static final String HOME_SWITCH_CHANNEL = "车友圈－切换频道";
    public static final String TOPIC_LIST_CLICK_TAG = "话题列表－点击话题标签";
    public static final String SEARCH_RESULT_CLICK_QA_TAB = "搜索－搜索结果－点击问答tab";
    public static final String HOT_CHANNEL = "热门频道";
    public static final String TOPIC_LIST_LIKE = "话题列表－点赞";
    public static final String QA_CHANNEL_CLICK_RELATED_TAG = "问答频道－点击关联标签";
    public static final String HOT_CHANNEL_CLICK_BANNER = "热门频道－点击banner";
    public static final String TOPIC_LIST_CLICK_COMMENT = "话题列表－点击评论";
    public static final String QA_CHANNEL_DAILY_CLICK_CLOSE = "问答频道－每日一答－点击关闭";
    public static final String HOT_CHANNEL_CLICK_HOT_TAG = "热门频道－点击热门标签";
    public static final String TOPIC_LIST_CLICK_AVATAR = "话题列表－点击头像";
    public static final String QA_CHANNEL_DAILY_CLICK_REFRESH = "问答频道－每日一答－点击换一换";
    public static final String HOT_CHANNEL_CLICK_PUBLISH = "热门频道－点击发帖";
    public static final String TOPIC_DETAIL_CLICK_TAG = "话题详情页－点击话题标签";
    public static final String QA_CHANNEL_DAILY_CLICK_ANSWER = "问答频道－每日一答－点击立即抢答";
    public static final String HOT_CHANNEL_PUBLISH_SUCCESS = "热门频道－点击发帖－发帖成功";
    public static final String TOPIC_DETAIL_CLICK_HOT_POSTS = "话题详情页－点击精彩热帖";
    public static final String QA_CHANNEL_CLICK_SEARCH = "问答频道－点击搜索";
    public static final String PAGE_TOPIC_DETAIL = "车友圈页面：话题详情页";
    public static final String LATEST_CHANNEL = "最新频道";
    /**
     * This name also mixes separators: a full-width dash after the page name and an em dash before
     * the final segment.
     */
    public static final String TOPIC_DETAIL_HOT_POSTS_ARTICLE = "话题详情页—点击精彩热帖—文章";
    public static final String CHANNEL_DETAIL_CLICK_SUBSCRIBE = "频道详情页－点击订阅";
    public static final String LATEST_CHANNEL_CLICK_PUBLISH = "最新频道－点击发帖";
    public static final String TOPIC_DETAIL_CLICK_LIKE_LIST = "话题详情页－点击点赞列表";
    public static final String CHANNEL_DETAIL_CLICK_ENTER_HOME = "频道详情页－点击进入车友圈";
    public static final String LATEST_CHANNEL_PUBLISH_SUCCESS = "最新频道－点击发帖－发帖成功";
    public static final String TOPIC_DETAIL_COMMENT_SHARE_MOMENTS = "话题详情页－评论条－点击分享到朋友圈";
    public static final String NORMAL_CHANNEL_CLICK = "普通频道－点击";
    public static final String CITY_TAG = "同城标签";
    public static final String TOPIC_DETAIL_COMMENT_LIKE = "话题详情页－评论条－点赞";
    /**
     * The escaped quotes put literal double-quote characters into the event name around the tab
     * label. They are part of the value, not Java syntax.
     */
    public static final String HOME_SWITCH_COMMUNITY_TAB = "车友圈-切换\"社区\"tab";
    public static final String CITY_TAG_CLICK_PUBLISH = "同城标签－点击发帖";
    public static final String TOPIC_DETAIL_COMMENT_CLICK_COMMENT = "话题详情页－评论条－点击评论";
    public static final String HOME_CLICK_PROFILE_AVATAR = "车友圈-点击个人中心头像";
    public static final String CITY_TAG_PUBLISH_SUCCESS = "同城标签－点击发帖－发帖成功";
    public static final String TOPIC_DETAIL_CLICK_COMMENT = "话题详情页－点击评论";
    public static final String HOME_CLICK_MESSAGE_BOX = "车友圈-点击消息盒子";
    public static final String CITY_CHANNEL_CLICK_SWITCH_CITY = "同城频道－点击切换城市";
    public static final String TOPIC_DETAIL_CLICK_REPLY = "话题详情页－点击回复";
    public static final String COMMUNITY_TAB_CLICK_SERIES = "社区tab-点击车系";
    public static final String CITY_CHANNEL_SWITCH_CITY_SELECT = "同城频道－点击切换城市－选择城市";
    public static final String TOPIC_DETAIL_CLICK_AVATAR = "话题详情页－点击头像";
    public static final String COMMUNITY_TAB_CLICK_BRAND = "社区tab-点击品牌";
    public static final String SCHOOL_TAG = "同驾校标签";
    public static final String QA_DETAIL_CLICK_RELATED = "问答详情页-相关问答-点击";
    public static final String COMMUNITY_TAB_CLICK_THEME = "社区tab-点击主题";
    public static final String SCHOOL_TAG_CLICK_PUBLISH = "同驾校标签－点击发帖";
    public static final String CLICK_PUBLISH = "点击发帖";
    public static final String COMMUNITY_TAB_CLICK_HISTORY = "社区tab-点击浏览记录";
    public static final String SCHOOL_TAG_PUBLISH_SUCCESS = "同驾校标签－点击发帖－发帖成功";
    public static final String CLICK_PUBLISH_TOPIC = "点击发帖－点击话题";
    public static final String COMMUNITY_TAB_CLICK_CLEAR_HISTORY = "社区tab-点击清除浏览记录";
    public static final String SCHOOL_CHANNEL_SELECT_SCHOOL_UNSET = "同驾校频道－选择所在驾校（未）";
    public static final String CLICK_PUBLISH_QUESTION = "点击发帖－点击提问";
    public static final String COMMUNITY_TAB_CLEAR_HISTORY_CONFIRM = "社区tab-点击清除浏览记录-确定";
    public static final String SCHOOL_CHANNEL_SELECT_SCHOOL_UNSET_CHOOSE = "同驾校频道－选择所在驾校（未）－选择驾校";
    public static final String CLICK_PUBLISH_ANSWER = "点击发帖－点击回答";
    public static final String SCHOOL_CHANNEL_CLICK_SWITCH_SCHOOL = "同驾校频道－点击切换驾校";
    public static final String CLICK_PUBLISH_HELP = "点击发帖－点击求助";
    public static final String COMMUNITY_TAB_CLEAR_HISTORY_CANCEL = "社区tab-点击清除浏览记录-取消";
    public static final String SCHOOL_CHANNEL_SWITCH_SCHOOL_CHOOSE = "同驾校频道－点击切换驾校－选择驾校";
    public static final String CLICK_PUBLISH_PK = "点击发帖－点击PK";
    public static final String NORMAL_CHANNEL = "普通频道";
    public static final String CLICK_PUBLISH_REVIEW = "点击发帖－点击口碑";
    public static final String QA_DETAIL_ANSWER_DISLIKE = "问答详情页-回答点踩";
    public static final String NORMAL_CHANNEL_CLICK_PUBLISH = "普通频道－点击发帖";
    public static final String CLICK_PUBLISH_CAR_PICKUP = "点击发帖－点击提车作业";
    public static final String QA_DETAIL_ANSWER_LIKE = "问答详情页-回答点赞";
    public static final String NORMAL_CHANNEL_PUBLISH_SUCCESS = "普通频道－点击发帖－发帖成功";
    public static final String CLICK_PUBLISH_TOPIC_SUBMIT = "点击发帖－点击话题－点击发帖发布";
    public static final String PROFILE_CLICK_FOLLOWING = "个人中心－点击关注的人";
    public static final String NORMAL_CHANNEL_CLICK_HOTTEST = "普通频道－点击最热";
    public static final String CLICK_PUBLISH_QUESTION_SUBMIT = "点击发帖－点击提问－点击发帖发布";
    public static final String PROFILE_CLICK_FANS = "个人中心－点击我的粉丝";
    public static final String NORMAL_CHANNEL_CLICK_LATEST = "普通频道－点击最新";
    public static final String CLICK_PUBLISH_HELP_SUBMIT = "点击发帖－点击求助－点击发帖发布";
    public static final String PROFILE_CLICK_FOLLOW = "个人中心－点击关注";
    public static final String PAGE_CHANNEL_MANAGE = "车友圈页面：频道管理";
    public static final String NORMAL_CHANNEL_CLICK_CITY = "普通频道－点击同城";
    public static final String CLICK_PUBLISH_PK_SUBMIT = "点击发帖－点击PK－点击发帖发布";
    public static final String PROFILE_CLICK_UNFOLLOW = "个人中心－点击取消关注";
    public static final String PAGE_CHANNEL_MANAGE_SAME_SERIES = "车友圈页面：频道管理－同车系";
    public static final String NORMAL_CHANNEL_CLICK_RELATED_TAG = "普通频道－点击关联标签";
    public static final String CLICK_PUBLISH_TOPIC_SUCCESS = "点击发帖－点击话题－发布成功";
    public static final String PROFILE_CLICK_PRIVATE_MESSAGE = "个人中心－点击私信";
    public static final String PAGE_CHANNEL_MANAGE_SAME_PRICE = "车友圈页面：频道管理－同价位";
    public static final String NORMAL_CHANNEL_CLICK_EXPERT_HALL = "普通频道－点击达人堂";
    public static final String CLICK_PUBLISH_QUESTION_SUCCESS = "点击发帖－点击提问－发布成功";
    /**
     * This name and SERIES_TAG_CLICK_BUNDLED_LINK use ASCII hyphens, even though the channel names
     * around them use full-width dashes.
     */
    public static final String BRAND_TAG_CLICK_BUNDLED_LINK = "品牌标签页-点击捆绑引流";
    public static final String PAGE_CHANNEL_MANAGE_MORE_CHANNELS = "车友圈页面：频道管理－更多频道";
    /**
     * This constant is the one logTagPostClick reports through onEvent. It is separated with the
     * full-width dash, so it is a different string from the ASCII-hyphen literal that the same
     * method sends to EventStatistics.
     */
    public static final String TAG_PAGE_CLICK_PUBLISH = "标签页－点击发帖";
    public static final String CLICK_PUBLISH_HELP_SUCCESS = "点击发帖－点击求助－发布成功";
    public static final String SERIES_TAG_CLICK_BUNDLED_LINK = "车系标签页-点击捆绑引流";
    public static final String PAGE_CHANNEL_MANAGE_SEARCH_CHANNEL = "车友圈页面：频道管理－搜索频道";
    public static final String TAG_PAGE_CLICK_PUBLISH_SUCCESS = "标签页－点击发帖－发帖成功";
    public static final String CLICK_PUBLISH_PK_SUCCESS = "点击发帖－点击PK－发布成功";
    public static final String BRAND_CHANNEL_CLICK_QA = "品牌频道－点击问答";
    public static final String PAGE_ALL_VIEWS = "车友圈页面：车友圈所有浏览";
    public static final String EXPERT_HALL_CLICK_CHANNEL_MANAGE = "达人堂－点击频道管理";
    public static final String PUBLISH_CLICK_ADD_TAG = "发帖－点击添加标签";
    public static final String SERIES_CHANNEL_CLICK_QA = "车系频道－点击问答";
    public static final String PAGE_HOME = "车友圈页面：车友圈首页";
    public static final String NORMAL_CHANNEL_CLICK_PINNED_FOLD = "普通频道－点击置顶折叠栏";
    /**
     * The trailing parenthetical, written with full-width parentheses, is part of the event name
     * itself. Any code that builds or compares this name must include it exactly. The same applies
     * to PUBLISH_ADD_TAG_CLICK_RECENT.
     */
    public static final String PUBLISH_ADD_TAG_CLICK_HOT = "发帖－点击添加标签－点击热门推荐(热门标签)（1次）";
    public static final String PUBLISH_SUCCESS_TOAST_CLICK_DETAIL = "发帖成功toast—点击查看详情";
    public static final String PAGE_HOT_CHANNEL = "车友圈页面：热门频道";
    public static final String NORMAL_CHANNEL_CLICK_PINNED_POST = "普通频道－点击置顶帖";
    public static final String PUBLISH_ADD_TAG_CLICK_RECENT = "发帖－点击添加标签－点击最近使用（1次）";
    public static final String MEDAL_WALL_OWNER = "勋章墙-主人态";
    public static final String PAGE_LATEST_CHANNEL = "车友圈页面：最新频道";
    public static final String QA_CHANNEL = "问答频道";
    public static final String COMMENT_NORMAL_POST = "评论普通帖";
    public static final String MEDAL_WALL_VISITOR = "勋章墙-访客态";
    public static final String PAGE_CITY_CHANNEL = "车友圈页面：同城频道";
    public static final String QA_CHANNEL_CLICK_UNSOLVED = "问答频道－点击未解决";
    public static final String COMMENT_QA_POST = "评论问答帖";
    public static final String HOME_CLICK_MEDAL_ICON = "车友圈-点击勋章icon";
    public static final String PAGE_SCHOOL_CHANNEL = "车友圈页面：同驾校频道";
    public static final String QA_CHANNEL_CLICK_SOLVED = "问答频道－点击已解决";
    public static final String COMMENT_WISH_POST = "评论许愿帖";
    /**
     * The full-width parenthetical (未) distinguishes this page name from PAGE_SCHOOL_CHANNEL.
     * These are two separate reported strings.
     */
    public static final String PAGE_SCHOOL_CHANNEL_UNSET = "车友圈页面：同驾校频道（未）";
    public static final String QA_CHANNEL_CLICK_MINE = "问答频道－点击我的问答";
    public static final String COMMENT_HELP_POST = "评论求助帖";
    public static final String TOPIC_DETAIL_CLICK_MEDAL_ICON = "话题详情页-点击勋章icon";
    public static final String PAGE_TAG = "车友圈页面：标签页";
    public static final String WISH_CHANNEL_CLICK_LATEST_WISH = "许愿频道－点击最新许愿";
    public static final String COMMENT_PK_POST = "评论PK帖";
    public static final String PROFILE_CLICK_MEDAL_ICON = "个人中心-点击勋章icon";
    public static final String PAGE_EXPERT_HALL = "车友圈页面：达人堂";
    public static final String WISH_CHANNEL_CLICK_LATEST_FULFILLED = "许愿频道－点击最新还愿";
    public static final String NORMAL_POST_LIKE = "普通帖－点赞";
    public static final String MEDAL_WALL_CLICK_MEDAL = "勋章墙-点击勋章";
    public static final String PAGE_TOPIC_DETAIL_NORMAL = "车友圈页面：话题详情页－普通帖";
    public static final String WISH_CHANNEL_CLICK_MINE = "许愿频道－点击我的许愿";
    public static final String HELP_POST_LIKE = "求助帖－点赞";
    public static final String MEDAL_WALL_OWNER_CLICK_SORT = "主人态勋章墙-点击排序按钮";
    public static final String PAGE_TOPIC_DETAIL_HELP = "车友圈页面：话题详情页－求助帖";
    public static final String WISH_CHANNEL_CLICK_WISH = "许愿频道－点击许愿";
    public static final String PK_POST_LIKE = "PK帖－点赞";
    /**
     * The curly quotation marks around the inner phrase are literal characters of the name. They
     * are not ASCII quotes and need no escaping.
     */
    public static final String MEDAL_WALL_VISITOR_CLICK_MY_WALL = "访客态勋章墙-点击“我的勋章墙”";
    public static final String PAGE_TOPIC_DETAIL_PK = "车友圈页面：话题详情页－PK帖";
    public static final String CHANNEL_MANAGE_DELETE = "频道管理－删除频道";
    public static final String COMMENT_NORMAL_POST_LIKE = "评论普通帖－点赞";
    public static final String MEDAL_WALL_CLICK_OBTAIN = "勋章墙-点击勋章-去获取";
    public static final String PAGE_QA_DETAIL = "车友圈页面：问答详情页";
    public static final String CHANNEL_MANAGE_ADD = "频道管理－添加频道";
    public static final String COMMENT_HELP_POST_LIKE = "评论求助帖－点赞";
    /**
     * This name and MEDAL_WALL_OBTAIN_NATIVE share the same three leading segments and differ only
     * in the last one. They report the two outcomes of the same obtain click separately.
     */
    public static final String MEDAL_WALL_OBTAIN_H5 = "勋章墙-点击勋章-去获取-成功跳转H5页";

    /**
     * 标签页-点击发帖
     */
    public static void logTagPostClick(TagDetailJsonData data) {
        // The EventStatistics call is wrapped so that any exception it raises cannot keep the
        // onEvent report below from running. That includes a NullPointerException when data is
        // null.
        try {
            // The event name is an inline literal with ASCII hyphens, not one of the constants.
            // The tag id and tag type are turned into text with String.valueOf and passed as the
            // two extra parameters. For example, a tag with id 42 and type 3 is logged with "42"
            // and "3".
            EventStatistics.logEvent("标签页-点击发帖", String.valueOf(data.getTagId()), String.valueOf(data.getTagType()));
        } catch (Exception e) {
            // The failure is only printed to standard error and then swallowed, so the caller
            // never sees it and execution continues to the activity check.
            e.printStackTrace();
        }
        // The current activity is read from CallalinConfig at call time rather than passed in. The
        // outcome therefore depends on which screen is in front when the click is handled.
        Activity act = CallalinConfig.getCurrentActivity();
        // The second report is sent only when the foreground activity is a HomeActivity. A null
        // activity, or any other activity type, means only the EventStatistics event is recorded.
        if ((act != null) && (act instanceof HomeActivity)) {
            // This sends the full-width-dash constant through the SaturnUtils path. On
            // HomeActivity, a single click therefore produces two differently spelled events in
            // two reporting channels.
            onEvent(TAG_PAGE_CLICK_PUBLISH);
        }
    }

    /**
     * This is the shared entry point for reporting any of the constants above. The argument is
     * forwarded unchanged, so callers can pass either a constant or a literal string.
     */
    public static void onEvent(String event) {
        // Reporting happens first. If SaturnUtils.onEvent throws, nothing here catches it: the
        // exception propagates to the caller and the debug log line is skipped.
        SaturnUtils.onEvent(event);
        // The log line uses the fixed tag "SaturnEvent" and the raw event name. It runs only after
        // the report call has returned normally.
        Logger2.d("SaturnEvent", "onEvent: " + event);
    }
}
