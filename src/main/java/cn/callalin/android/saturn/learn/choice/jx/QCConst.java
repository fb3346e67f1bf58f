/*
 * Holds shared values for a content feed: preference keys, category and tab numbers, storage
 * subdirectories, numeric content codes, statistics event names, feed item type strings, theme
 * names, package names and broadcast action strings, plus a few static predicates. Most members
 * are public static final primitives or Strings set from literals, so the compiler copies their
 * values into every class that uses them, and a change here reaches those classes only once they
 * are recompiled. The non-final int field and the array fields are shared mutable state that any
 * class can change for every reader. The predicates test bit flags or fixed sets of integer codes
 * and keep no state between calls.
 */
package cn.callalin.android.saturn.learn.choice.jx;

import android.os.Build;

/**
 * No constructor is declared, so the implicit public one exists, but no member depends on an
 * instance; everything is reached through the class name, and nested classes are static holders
 * that need no outer object.
 */
public class QCConst {

    /**
     * The value is wrapped in double underscores, the same shape as DNA_BASE_ARG_KEY and
     * DNA_LEVEL_KEY further down. Any data saved under this key can be found again only while the
     * value stays exactly the same, so renaming the constant is harmless but editing its text is
     * not.
     */
    public static final String HAS_GOT_CATEGORY_TIME_KEY = "__save__has_got_category_time__";

    /**
     * 默认频道--首页ID
     */
    public static final int CATEGORY_HOME = -100;

    /**
     * ZERO_VALUE_CODE through MINUS_THREE_CODE form the run 0, -1, -2, -3. STATUS_MINUS_2 further
     * down also holds -2, so a bare -2 cannot tell which of the two names a caller meant.
     */
    public static final int ZERO_VALUE_CODE = 0;
    public static final int NO_VALUE_CODE = -1;
    public static final int MINUS_TWO_CODE = -2;
    public static final int MINUS_THREE_CODE = -3;
    /**
     * The only non-final scalar in the class. It starts at 1 and any class may reassign it.
     * Because it is not a constant, every read fetches the current value at run time rather than a
     * copy fixed at compile time, so all readers see a reassignment.
     */
    public static int callalinAppId = 1;

    /**
     * Ordinals run SMALL=0, MIDDLE=1, BIG=2, BIGGER=3. The eight theme strings further down pair
     * day and night with these same four size words in lowercase, so a new size here has no theme
     * unless two strings are also added there.
     */
    public enum TextSize {
        SMALL,
        MIDDLE,
        BIG,
        BIGGER,
    }

    /**
     * Ordinals are NON=0, WIFI=1, ALWAYS=2. If a mode is ever stored by ordinal or by name,
     * inserting, reordering or renaming a constant changes what the stored value maps back to.
     */
    public enum ImageShowMode {
        NON,
        WIFI,
        ALWAYS,
    }

    /**
     * The paths are relative: none starts with a slash and each ends with one, so a file name can
     * be appended directly. For example, IMAGE_DIR followed by a file name gives a path two levels
     * below the root directory, and the caller supplies the base it is resolved against.
     */
    public static class StoragePath {
        public static final String ROOT_DIR = "QiCheTouTiao/";

        /**
         * Each subdirectory is ROOT_DIR joined with a literal. Because ROOT_DIR is itself a
         * constant, the joins happen at compile time, the three results are constants too, and all
         * of them follow any change to the root.
         */
        public static final String VIDEO_DIR = ROOT_DIR + "videos/";
        public static final String AUDIO_DIR = ROOT_DIR + "audios/";
        public static final String IMAGE_DIR = ROOT_DIR + "images/";

        /**
         * Five storage type numbers, 1 to 5. Only 3, 4 and 5 count as media in isMediaType below,
         * so a sixth type must also be added to that method's test if it should count as media.
         */
        public static final int STORAGE_TYPE_1 = 1;

        public static final int STORAGE_TYPE_2 = 2;

        public static final int STORAGE_TYPE_3 = 3;

        public static final int STORAGE_TYPE_4 = 4;

        public static final int STORAGE_TYPE_5 = 5;

        /**
         * 存储类型为3、4、5时返回true
         */
        public static boolean isMediaType(int type) {
            // Each of the three values is checked on its own, with no range test. Type 4 returns
            // true, while 1, 2, 0, 6 and every negative number return false.
            return type == STORAGE_TYPE_4
                    || type == STORAGE_TYPE_3
                    || type == STORAGE_TYPE_5;
        }
    }

    /**
     * The indices run 0 to 5 and then jump to 10. TAB_10 is not the next index after TAB_5, so
     * code that loops over tabs cannot assume the numbers are contiguous.
     */
    public static class TabIndex {
        public static final int TAB_0 = 0;

        public static final int TAB_1 = 1;

        public static final int TAB_2 = 2;

        public static final int TAB_3 = 3;
        public static final int TAB_4 = 4;
        public static final int TAB_5 = 5;

        public static final int TAB_10 = 10;
    }

    /**
     * Four id arrays and one name array. TOOL_IDS_A, B and C hold four ids each, while TOOL_IDS_D
     * holds nine ids, the same count as TOOL_NAMES. Every id in A, B and C also appears in D.
     */
    public static class CarToolConfig  {
        /**
         * final fixes only the reference, not the contents. Any class can overwrite an element,
         * and the new value is seen by every other reader of this single shared array.
         */
        public static final int[] TOOL_IDS_A = {1, 2, 17, 3};

        /**
         * Same four ids in the same order as TOOL_IDS_A, but a separate array object. A == B is
         * false while Arrays.equals(A, B) is true, and writing into one leaves the other
         * unchanged.
         */
        public static final int[] TOOL_IDS_B = {1, 2, 17, 3};

        /**
         * Shares ids 1 and 17 with TOOL_IDS_A, but holds 13 and 19 where A holds 2 and 3. Its
         * order is not ascending, so a binary search would need a sorted copy.
         */
        public static final int[] TOOL_IDS_C = {1, 17, 13, 19};

        /**
         * The only id array sorted in ascending order, which is why Arrays.binarySearch works on
         * it directly. Its nine entries match the length of TOOL_NAMES, so one index i stays in
         * bounds for both arrays.
         */
        public static final int[] TOOL_IDS_D = {1, 2, 3, 13, 14, 15, 17, 18, 19};
        /**
         * 工具名称
         */
        public static final String[] TOOL_NAMES = {"看图猜车", "选车互助", "选选选车",
                "违章查询", "估价", "我要卖车", "新手求助",
                "超级试驾", "狼族越野"};
    }

    /**
     * Integer content type codes from 1 to 31, with no constant for 23. A switch over these
     * constants has no case for 23, or for anything below 1 or above 31, so such input falls to
     * the default branch or matches nothing.
     */
    public static class ContentType {
        /**
         * AD, VIDEO, TOPIC and AUDIO carry descriptive names, while the other codes are named only
         * by their number. The descriptive ones sit at 1, 3, 4 and 7 within the same sequence.
         */
        public static final int AD = 1;
        public static final int CONTENT_TYPE_2 = 2;
        public static final int VIDEO = 3;
        public static final int TOPIC = 4;
        public static final int CONTENT_TYPE_5 = 5;
        public static final int CONTENT_TYPE_6 = 6;
        /**
         * AUDIO is the int 7, while TYPE_AUDIO further down is a string. The two families are
         * separate, and neither value is derived from the other.
         */
        public static final int AUDIO = 7;
        public static final int CONTENT_TYPE_8 = 8;
        public static final int CONTENT_TYPE_9 = 9;
        public static final int CONTENT_TYPE_10 = 10;
        public static final int CONTENT_TYPE_11 = 11;
        public static final int CONTENT_TYPE_12 = 12;
        public static final int CONTENT_TYPE_13 = 13;
        public static final int CONTENT_TYPE_14 = 14;
        public static final int CONTENT_TYPE_15 = 15;
        public static final int CONTENT_TYPE_16 = 16;
        public static final int CONTENT_TYPE_17 = 17;
        public static final int CONTENT_TYPE_18 = 18;
        public static final int CONTENT_TYPE_19 = 19;
        public static final int CONTENT_TYPE_20 = 20;
        public static final int CONTENT_TYPE_21 = 21;
        public static final int CONTENT_TYPE_22 = 22;
        public static final int CONTENT_TYPE_24 = 24;
        public static final int CONTENT_TYPE_25 = 25;
        public static final int CONTENT_TYPE_26 = 26;
        public static final int CONTENT_TYPE_27 = 27;
        public static final int CONTENT_TYPE_28 = 28;
        public static final int CONTENT_TYPE_29 = 29;
        public static final int CONTENT_TYPE_30 = 30;
        public static final int CONTENT_TYPE_31 = 31;
    }

    /**
     * Statistics event names. The values are written as Unicode escapes, which the compiler turns
     * into the actual characters, so the run-time string is the decoded text and never the
     * backslash sequences. Values that contain a format specifier are templates: used without
     * formatting, the literal specifier would stay inside the event name. The rest are complete
     * names. Declaration order carries no meaning, and no method here lists or iterates these
     * constants; each is used by direct reference.
     */
    public static class StatEvents {

        /**
         * Written in plain ASCII rather than escapes, with no format specifier, so it is a
         * complete value as declared.
         */
        public static final String ACTION_CLICK = "toutiao-click-2";

        public static final String NEWS_PICTURE_ARTICLE_SHARE = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u56fe\u7247\u65b0\u95fb\uff09-\u5206\u4eab";
        /**
         * Many entries here come in PV and UV pairs whose values differ only in those final
         * letters. This one pairs with WE_MEDIA_PAGE_UV, a few lines below, so a change to one
         * usually means checking its partner.
         */
        public static final String WE_MEDIA_PAGE_PV = "\u81ea\u5a92\u4f53\u9875\u9762-\u603bPV";
        /**
         * A template with one %s. String.format(CHANNEL_CLICK_21_TO_25, name) puts name where the
         * specifier stands. With no argument, String.format throws MissingFormatArgumentException,
         * and extra arguments are ignored.
         */
        public static final String CHANNEL_CLICK_21_TO_25 = " \u5934\u6761-%s\u9891\u9053--21\u523025-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_DETAIL_WE_MEDIA_UNSUBSCRIBE = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u81ea\u5a92\u4f53\u53f7-\u53d6\u6d88\u8ba2\u9605-\u603b\u6b21\u6570";
        public static final String ACTIVATE_PAGE_COPY_QR_CODE_UV = "\u6fc0\u6d3b\u9875\u9762-\u590d\u5236\u4e8c\u7ef4\u7801\u56fe\u7247\u70b9\u51fb\u603b\u6570UV";
        public static final String NEWSFLASH_DETAIL_SERIAL_TAB_PV = "\u5feb\u62a5\u8be6\u60c5-\u8f66\u7cfbtab-pv\u603b\u91cf";
        public static final String SUBSCRIBE_CHANNEL_MY_SUBSCRIPTION_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u6211\u7684\u8ba2\u9605-UV";
        public static final String VIDEO_DETAIL_FORWARD_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u8f6c\u53d1\u70b9\u51fb\u6570";
        public static final String WE_MEDIA_PAGE_UV = "\u81ea\u5a92\u4f53\u9875\u9762-\u603bUV";
        public static final String CHANNEL_CLICK_26_TO_30 = "\u5934\u6761-%s\u9891\u9053--26\u523030-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_DETAIL_RELATED_VIDEO_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u76f8\u5173\u89c6\u9891--\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String GET_CODE_VIEW_CODE_BUTTON_CLICK = "\u83b7\u5f97\u9a8c\u8bc1\u7801-\u67e5\u770b\u9a8c\u8bc1\u7801\u6309\u94ae\u70b9\u51fb\u603b\u6570";
        public static final String NEWSFLASH_DETAIL_RELATED_TAB_PV = "\u5feb\u62a5\u8be6\u60c5-\u76f8\u5173\u5feb\u62a5tab-pv\u603b\u91cf";
        public static final String SUBSCRIBE_MORE_WE_MEDIA_LIST_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-PV";
        public static final String NEWS_NORMAL_ARTICLE_RELATED_SERIAL_CLICK = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u666e\u901a\u65b0\u95fb\uff09-\u70b9\u51fb\u76f8\u5173\u8f66\u7cfb";
        public static final String WE_MEDIA_PAGE_SUBSCRIBE_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u8ba2\u9605\u70b9\u51fb\u603b\u6570";
        public static final String CHANNEL_CLICK_31_TO_35 = " \u5934\u6761-%s\u9891\u9053--31\u523035-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_DETAIL_RELATED_SERIAL_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u76f8\u5173\u8f66\u7cfb-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String JOIN_ACTIVITY_LOGIN_CLICK = "\u53c2\u4e0e\u6d3b\u52a8-\u70b9\u51fb\u767b\u5f55";
        public static final String NEWSFLASH_DETAIL_SERIAL_TAB_ITEM_CLICK = "\u5feb\u62a5\u8be6\u60c5-\u8f66\u7cfbtab-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String SUBSCRIBE_MORE_WE_MEDIA_LIST_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-UV";
        public static final String ARTICLE_DETAIL_RELATED_READING_TAG_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u9605\u8bfb-Tag\u6807\u7b7e\u70b9\u51fb\u603b\u6570";
        public static final String WE_MEDIA_PAGE_UNSUBSCRIBE_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u53d6\u6d88\u8ba2\u9605\u70b9\u51fb\u603b\u6570";
        public static final String CHANNEL_CLICK_36_TO_40 = "\u5934\u6761-%s\u9891\u9053--36\u523040-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_DETAIL_RELATED_RECOMMEND_MORE_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u76f8\u5173\u63a8\u8350-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String CAR_FUNCTIONS_PAGE_PV = "\u7528\u8f66\u529f\u80fd-\u9875\u9762pv";
        public static final String NEWSFLASH_DETAIL_RELATED_TAB_ITEM_CLICK = "\u5feb\u62a5\u8be6\u60c5-\u76f8\u5173\u5feb\u62a5tab-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String SUBSCRIBE_MORE_WE_MEDIA_LIST_SUBSCRIBE_BUTTON_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-\u81ea\u5a92\u4f53\u8ba2\u9605\u6309\u94ae-\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_DETAIL_RELATED_READING_ITEM_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u9605\u8bfb-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String WE_MEDIA_PAGE_TAG_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u6807\u7b7e\u70b9\u51fb-\u603b\u6b21\u6570";
        public static final String CHANNEL_CLICK_41_TO_45 = "\u5934\u6761-%s\u9891\u9053--41\u523045-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_PLAY_LOCKED_INSTALL_CLICK = "\u89c6\u9891-\u64ad\u653e\u8fc7\u7a0b\u52a0\u9501-\u70b9\u51fb\u5b89\u88c5\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String CAR_FUNCTIONS_ADD_MODEL = "\u7528\u8f66\u529f\u80fd-\u8f66\u578b\u6dfb\u52a0-\u603b\u6570\u91cf";
        public static final String SUBSCRIBE_CHANNEL_BANNER_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-banner\u914d\u7f6e\u5c55\u793a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SUBSCRIBE_MORE_WE_MEDIA_LIST_CONTENT_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-\u81ea\u5a92\u4f53\u5185\u5bb9-\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_DETAIL_TODAY_HOT_ITEM_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u4eca\u65e5\u70ed\u70b9-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String WE_MEDIA_PAGE_MORE_CONTENT_DIALOG_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u770b\u66f4\u591a\u5185\u5bb9\u5f39\u7a97\u6346\u7ed1-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String CHANNEL_CLICK_46_TO_50 = "\u5934\u6761-%s\u9891\u9053--46\u523050-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_PLAY_END_SUBSCRIBE_CLICK = "\u89c6\u9891-\u64ad\u653e\u7ed3\u675f-\u70b9\u51fb\u8ba2\u9605\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String ACCIDENT_HANDLING_PAGE_PV = "\u4e8b\u6545\u5904\u7406-\u9875\u9762pv";
        /**
         * The single %s is at the very end, after a hyphen, so the argument becomes a suffix. For
         * example, the argument 7 gives the fixed text followed by -7.
         */
        public static final String RECOMMEND_CHANNEL_ARTICLE_CLICK = "\u63a8\u8350\u9891\u9053\u6587\u7ae0\u70b9\u51fb\u91cf-%s";
        public static final String SUBSCRIBE_MORE_WE_MEDIA_LIST_JOIN_BUTTON_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-\u5165\u9a7b\u6309\u94ae-\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_DETAIL_FUNCTION_KEY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u529f\u80fd\u952e-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String WE_MEDIA_PAGE_COMMUNITY_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u793e\u533a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String CHANNEL_CLICK_ABOVE_50 = "\u5934\u6761-%s\u9891\u9053--50\u4ee5\u4e0a-\u70b9\u51fb\u603b\u6570";
        /**
         * Uses the indexed form %1$s instead of %s. It still reads the first argument, so
         * String.format(VIDEO_CHANNEL_CONFIG_LINK_CLICK, a, b) inserts a and ignores b. The other
         * VIDEO_CHANNEL_* templates use the same form.
         */
        public static final String VIDEO_CHANNEL_CONFIG_LINK_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u914d\u7f6e\u94fe\u63a5\u70b9\u51fb\u603b\u6b21";
        public static final String ACCIDENT_HANDLING_PHONE_CALL = "\u4e8b\u6545\u5904\u7406-\u7535\u8bdd\u62e8\u6253-\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_MANUAL_REFRESH = "\u63a8\u8350\u9891\u9053\u7528\u6237\u624b\u52a8\u5237\u65b0\u6b21\u6570-%s";
        public static final String DISCOVERY_BET_CAROUSEL_SWITCH_PV = "\u53d1\u73b0-\u62bc\u5b9d\u8f6e\u64ad\u5207\u6362-\u70b9\u51fbPV";
        public static final String ARTICLE_DETAIL_TOP_COLUMN_SUBSCRIBE = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u9876\u90e8\u680f\u76ee-\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String WE_MEDIA_PAGE_COMMUNITY_ITEM_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u793e\u533a-\u5217\u8868\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * As in the other templates whose names start with CHANNEL_, the %s comes right after the
         * first hyphen, so the argument opens the second segment. Passing null makes String.format
         * print the four letters null there instead of throwing.
         */
        public static final String CHANNEL_ARTICLE_ITEM_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u6587\u7ae0\u5217\u8868\u5185\u5bb9";
        public static final String VIDEO_CHANNEL_REFRESH_BATCH_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u6362\u4e00\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String ACCIDENT_HANDLING_FAQ_CLICK = "\u4e8b\u6545\u5904\u7406-\u5e38\u7528\u95ee\u9898-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * Ends in -%s with one argument, the same layout used by RECOMMEND_CHANNEL_ENTER,
         * RECOMMEND_CHANNEL_EXIT and the other recommend-channel templates.
         */
        public static final String FUNCTION_MODULE_CLICK = "\u529f\u80fd\u6a21\u5757\u70b9\u51fb\u91cf-%s";
        public static final String DISCOVERY_BET_CAROUSEL_SWITCH_UV = "\u53d1\u73b0-\u62bc\u5b9d\u8f6e\u64ad\u5207\u6362-\u70b9\u51fbUV";
        public static final String ARTICLE_DETAIL_TOP_COLUMN_VIEW = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u9876\u90e8\u680f\u76ee-\u67e5\u770b\u603b\u6b21\u6570";
        public static final String WE_MEDIA_PAGE_COMMUNITY_ENTER_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u793e\u533a-\u8fdb\u793e\u533a\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String JOKE_CHANNEL_FAVORITE_CLICK = "\u5934\u6761-\u6bb5\u5b50\u9891\u9053-\u6536\u85cf\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String VIDEO_CHANNEL_CONTENT_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String FAQ_PAGE_PV = "\u5e38\u7528\u95ee\u9898-\u9875\u9762pv";
        /**
         * Pairs with RECOMMEND_CHANNEL_EXIT further down. Both end in -%s, so passing the same
         * argument to each keeps the enter and exit counts under matching keys.
         */
        public static final String RECOMMEND_CHANNEL_ENTER = "\u63a8\u8350\u9891\u9053\u8fdb\u5165\u603b\u6b21\u6570-%s";
        public static final String DISCOVERY_VOTE_CONTENT_CLICK_PV = "\u53d1\u73b0-\u6211\u662f\u6295\u7968\u63a7\u5236-\u5185\u5bb9\u70b9\u51fbPV";
        public static final String ARTICLE_DETAIL_TITLE_WE_MEDIA_SUBSCRIBE_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6807\u9898\u4e0b\u65b9-\u81ea\u5a92\u4f53\u53f7\u8ba2\u9605-\u70b9\u51fb\u6b21\u6570";
        public static final String WE_MEDIA_PAGE_RECOMMEND_DIALOG_SHOW = "\u81ea\u5a92\u4f53\u9875\u9762-\u63a8\u8350\u8ba2\u9605\u5f39\u7a97-\u5f39\u51fa\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_VIDEO_OTHER_CHANNEL_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u89c6\u9891\u5185\u5bb9\u4e0b\u65b9-\u8fdb\u5165\u5176\u4ed6\u89c6\u9891\u9891\u9053-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_CHANNEL_MODULE_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String FAQ_HOT_QUESTION_CLICK = "\u5e38\u7528\u95ee\u9898-\u70ed\u95e8\u95ee\u9898-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_EXIT = "\u63a8\u8350\u9891\u9053\u9000\u51fa\u603b\u6b21\u6570-%s";
        public static final String DISCOVERY_VOTE_CONTENT_CLICK_UV = "\u53d1\u73b0-\u6211\u662f\u6295\u7968\u63a7\u5236-\u5185\u5bb9\u70b9\u51fbUV";
        public static final String ARTICLE_DETAIL_NIGHT_MODE_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u529f\u80fd\u952e-\u591c\u95f4\u6a21\u5f0f-\u70b9\u51fb\u603b\u91cf";
        public static final String WE_MEDIA_PAGE_RECOMMEND_DIALOG_SUBSCRIBE_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u63a8\u8350\u8ba2\u9605\u5f39\u7a97-\u8ba2\u9605\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_LIVE_NEWSFLASH_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u76f4\u64ad\u5feb\u62a5-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String VIDEO_DETAIL_PV = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u603bPV";
        public static final String FAQ_COMMON_QUESTION_CLICK = "\u5e38\u7528\u95ee\u9898-\u5e38\u7528\u95ee\u9898-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * The stay-duration templates, named for 30S, 60S, 90S and 90S_OR_MORE, each end in -%s.
         * No method in this class maps a duration to one of them; that choice rests entirely with
         * the caller.
         */
        public static final String RECOMMEND_CHANNEL_STAY_WITHIN_30S = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0830\u79d2\u4ee5\u5185\uff09-%s";
        public static final String VOTE_LIST_PAGE_PV = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u9875\u9762PV";
        public static final String NEWS_SUBJECT_SHARE = "\u65b0\u95fb-\u65b0\u95fb\u4e13\u9898-\u5206\u4eab";
        public static final String WE_MEDIA_PAGE_RECOMMEND_DIALOG_IGNORE_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u63a8\u8350\u8ba2\u9605\u5f39\u7a97-\u5ffd\u7565\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SUBSCRIBE_CHANNEL_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u603bPV";
        public static final String VIDEO_DETAIL_UV = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u603bUV";
        /**
         * The %s sits between two hyphens in the middle of the value. SEARCH_RESULT_ITEM_CLICK
         * places its argument in the same position, so one search label fills both the same way.
         */
        public static final String SEARCH_RESULT_PV = "\u641c\u7d22\u7ed3\u679c-%s-pv";
        public static final String RECOMMEND_CHANNEL_STAY_WITHIN_60S = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0860\u79d2\u4ee5\u5185\uff09-%s";
        public static final String VOTE_LIST_PAGE_UV = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u9875\u9762UV";
        public static final String NEWS_SUBJECT_NEWS_CLICK = "\u65b0\u95fb-\u65b0\u95fb\u4e13\u9898-\u70b9\u51fb\u65b0\u95fb";
        public static final String CHANNEL_SWITCH_BY_CLICK = "\u5934\u6761-\u603b\u6570\u636e--\u5207\u6362\u9891\u9053\uff08\u70b9\u51fb\u5207\u6362\uff09\u603b\u6570";
        public static final String SUBSCRIBE_CHANNEL_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u603bUV";
        public static final String VIDEO_DETAIL_PAST_EPISODES_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u5f80\u671f\u8282\u76ee-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_RESULT_ITEM_CLICK = "\u641c\u7d22\u7ed3\u679c-%s-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_STAY_WITHIN_90S = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0890\u79d2\u4ee5\u5185\uff09-%s";
        public static final String VOTE_LIST_CONTENT_CLICK = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String NEWS_VIDEO_ALBUM_VIDEO_CLICK = "\u65b0\u95fb-\u89c6\u9891\u4e13\u8f91-\u70b9\u51fb\u89c6\u9891";
        public static final String CHANNEL_SWITCH_BY_SWIPE = "\u5934\u6761-\u603b\u6570\u636e--\u5207\u6362\u9891\u9053\uff08\u5de6\u6ed1\u3001\u53f3\u6ed1\u5207\u6362\uff09\u603b\u6570";
        public static final String SUBSCRIBE_CHANNEL_ITEM_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String VIDEO_DETAIL_MORE_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_RESULT_TOUTIAO_ACCOUNT_CONTENT_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5934\u6761\u53f7-\u81ea\u5a92\u4f53\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_STAY_90S_OR_MORE = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0890\u79d2\u53ca\u4ee5\u4e0a\uff09-%s";
        public static final String VOTE_LIST_VOTE_BUTTON_CLICK = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u6295\u7968\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String ARTICLE_DETAIL_GALLERY_WE_MEDIA_AVATAR_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u56fe\u96c6-\u81ea\u5a92\u4f53\u53f7\u5934\u50cf-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String CHANNEL_ADD_CLICK = "\u5934\u6761-\u603b\u6570\u636e--\u6dfb\u52a0\u9891\u9053\uff08\u70b9\u51fb + \u53f7\uff09";
        public static final String SUBSCRIBE_CHANNEL_EDITOR_RECOMMEND_SUBSCRIBE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u7f16\u8f91\u63a8\u8350\u8ba2\u9605\u53f7-\u8ba2\u9605\u603b\u6570\u91cf";
        public static final String VIDEO_DETAIL_GRAPHIC_COMMENTARY_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u56fe\u6587\u89e3\u8bf4-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_RESULT_TOUTIAO_ACCOUNT_SUBSCRIBE_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5934\u6761\u53f7-\u8ba2\u9605\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_LIST_SUGGESTION_SHOW = "\u641c\u7d22\u5217\u8868-\u5217\u8868\u8054\u60f3\u5217\u8868-\u51fa\u73b0\u5c55\u793a\u603b\u6b21\u6570";
        public static final String ARTICLE_DETAIL_GALLERY_FUNCTION_KEY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u56fe\u96c6-\u529f\u80fd\u952e\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_TRIGGER = "\u5934\u6761-\u603b\u6570\u636e--\u89e6\u53d1\u641c\u7d22\u529f\u80fd";
        public static final String SUBSCRIBE_CHANNEL_ENTER_WE_MEDIA_PAGE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8fdb\u5165\u81ea\u5a92\u4f53\u4e2a\u4eba\u9875\u9762\u603b\u6570\u91cf";
        public static final String VIDEO_DETAIL_END_RECOMMEND_SHOW = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u5c55\u793a\u603b\u6b21\u6570";
        public static final String SEARCH_RESULT_ALL_ACCOUNT_SUBSCRIBE_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5168\u90e8-\u8ba2\u9605\u53f7-\u8ba2\u9605\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_LIST_SUGGESTION_ITEM_CLICK = "\u641c\u7d22\u5217\u8868-\u5217\u8868\u8054\u60f3\u5217\u8868-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String ARTICLE_GALLERY_DETAIL_PV = "\u6587\u7ae0-\u56fe\u96c6\u8be6\u60c5-\u6d4f\u89c8\u603bPV";
        public static final String SEARCH_SUBMIT = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u529f\u80fd-\u63d0\u4ea4\u641c\u7d22\u603b\u6570\u91cf";
        public static final String SUBSCRIBE_CHANNEL_MORE_WE_MEDIA_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String VIDEO_DETAIL_END_RECOMMEND_VIDEO_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u89c6\u9891\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_RESULT_PAGE_PV = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u9875\u9762pv";
        public static final String ARTICLE_GALLERY_DETAIL_UV = "\u6587\u7ae0-\u56fe\u96c6\u8be6\u60c5-\u6d4f\u89c8\u603bUV";
        public static final String SEARCH_CHANNEL_SUBMIT = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u9891\u9053\u529f\u80fd-\u63d0\u4ea4\u641c\u7d22\u603b\u6570\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u603bPV";
        public static final String VIDEO_DETAIL_END_PLAY_NEXT_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u64ad\u653e\u4e0b\u4e00\u4e2a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SEARCH_RESULT_PAGE_UV = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u9875\u9762uv";
        public static final String SEARCH_RESULT_COVER_TAG_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5c01\u9762\u56fe\u4e0b\u65b9-\u6807\u7b7e\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String GALLERY_PV = "\u56fe\u96c6-\u6d4f\u89c8\u603bPV";
        public static final String SEARCH_HOT_WORD_CLICK = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u529f\u80fd-\u70ed\u8bcd\u70b9\u51fb\u603b\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u603bUV";
        public static final String VIDEO_DETAIL_END_REPLAY_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u91cd\u65b0\u64ad\u653e-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String ARTICLE_DETAIL_SWIPE_MORE_COMMENTS = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u5de6\u6ed1\u770b\u66f4\u591a\u8bc4\u8bba\u6b21\u6570";
        public static final String SEARCH_RESULT_COVER_SHOW = "\u641c\u7d22\u7ed3\u679c-\u5c01\u9762\u56fe-\u51fa\u73b0\u603b\u6b21\u6570";
        public static final String GALLERY_UV = "\u56fe\u96c6-\u6d4f\u89c8\u603bUV";
        public static final String SEARCH_HISTORY_CLICK = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u529f\u80fd-\u5386\u53f2\u70b9\u51fb\u603b\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_SEARCH_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u529f\u80fd\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String VIDEO_LOOP_LIST_PV = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u9875\u9762pv";
        public static final String DISCOVERY_DAILY_QUESTION_MORE_CLICK = "\u53d1\u73b0-\u6bcf\u65e5\u4e00\u95ee-\u66f4\u591a\u70b9\u51fb\u91cf";
        public static final String SEARCH_RESULT_COVER_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5c01\u9762\u56fe-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String GALLERY_DETAIL_BACK_CLICK = "\u56fe\u96c6-\u56fe\u96c6\u8be6\u60c5-\u4e00\u952e\u8fd4\u56de-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * The %s follows the preceding text with no separator before it and a hyphen after it. The
         * argument Integer 3, formatted with %s, becomes the character 3 joined straight onto that
         * text.
         */
        public static final String CUSTOM_POSITION_CONTENT_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u5b9a\u4e49\u4f4d\u7f6e\u5185\u5bb9%s-\u70b9\u51fb\u603b\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_SEARCH_SUBMIT = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u529f\u80fd\u63d0\u4ea4\u603b\u6b21\u6570";
        public static final String VIDEO_LOOP_LIST_UV = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u9875\u9762uv";
        public static final String DISCOVERY_DAILY_QUESTION_CONTENT_CLICK = "\u53d1\u73b0-\u6bcf\u65e5\u4e00\u95ee-\u5185\u5bb9\u70b9\u51fb\u91cf";
        public static final String SEARCH_RESULT_LIST_MODULE_SHOW = "\u641c\u7d22\u7ed3\u679c-\u5217\u8868\u6a21\u5757-\u51fa\u73b0\u603b\u6b21\u6570";
        public static final String GALLERY_RELATED_RECOMMEND_PV = "\u56fe\u96c6\u76f8\u5173\u63a8\u8350\u9875-PV";
        public static final String DAILY_SELECTION_BUTTON_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u6309\u94ae\u70b9\u51fb\u603b\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_SEARCH_RESULT_SUBSCRIBE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u7ed3\u679c\u5217\u8868\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String VIDEO_LOOP_LIST_ITEM_CLICK = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String HOT_NEWS_PUSH_SHOW = "\u5934\u6761-\u53ca\u65f6\u70ed\u70b9-\u65b0\u95fb\u63a8\u9001-\u5f39\u51fa\u603b\u6570\u91cf";
        public static final String SEARCH_RESULT_LIST_MODULE_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5217\u8868\u6a21\u5757-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String GALLERY_RELATED_RECOMMEND_UV = "\u56fe\u96c6\u76f8\u5173\u63a8\u8350\u9875-UV";
        public static final String DAILY_SELECTION_PULL_REFRESH = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u4e0b\u62c9\u5237\u65b0\u603b\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_SEARCH_RESULT_UNSUBSCRIBE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u7ed3\u679c\u5217\u8868\u53d6\u6d88\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String VIDEO_LOOP_LIST_NEXT_CLICK = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u5373\u5c06\u64ad\u653e\u4e0b\u4e00\u6761-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String HOT_NEWS_PUSH_CLICK = "\u5934\u6761-\u53ca\u65f6\u70ed\u70b9-\u65b0\u95fb\u63a8\u9001-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String NOT_INTERESTED_TRIGGER = "\u4e0d\u611f\u5174\u8da3-\u89e6\u53d1\u603b\u6b21\u6570";
        public static final String DAILY_SELECTION_ITEM_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u603b\u70b9\u51fb\u91cf";
        /**
         * The %s is followed directly by text and then a hyphen.
         * SUBSCRIBE_ACCOUNT_LIST_MODULE_REFRESH_BATCH_CLICK and
         * SUBSCRIBE_ACCOUNT_LIST_MODULE_MORE_CLICK use the same layout, while
         * SUBSCRIBE_ACCOUNT_LIST_MODULE_MORE_APPLY_JOIN_CLICK has no placeholder and is used as
         * written.
         */
        public static final String SUBSCRIBE_ACCOUNT_LIST_MODULE_CONTENT = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-%s\u6a21\u5757-\u8ba2\u9605\u53f7\u5185\u5bb9\u603b\u6b21\u6570";
        public static final String BEAUTY_PAGE_PV = "\u52b2\u7206\u7f8e\u5973-\u9875\u9762\u603bPV";
        public static final String SUBSCRIBE_ACCOUNT_LIST_APPLY_JOIN_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u7533\u8bf7\u5165\u9a7b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String NOT_INTERESTED_SUBMIT = "\u4e0d\u611f\u5174\u8da3-\u63d0\u4ea4\u603b\u6b21\u6570";
        public static final String DAILY_SELECTION_BIG_IMAGE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u5927\u56fe\u6a21\u5757-\u70b9\u51fb\u603b\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_MODULE_REFRESH_BATCH_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-%s\u6a21\u5757-\u6362\u4e00\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String BEAUTY_PAGE_UV = "\u52b2\u7206\u7f8e\u5973-\u9875\u9762\u603bUV";
        public static final String SUBSCRIBE_ACCOUNT_LIST_MODULE_MORE_APPLY_JOIN_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u5404\u6a21\u5757-\u67e5\u770b\u66f4\u591a\u9875\u9762-\u7533\u8bf7\u5165\u9a7b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SUBJECT_PAGE_PV = "\u4e13\u9898\u9875-pv";
        public static final String ARTICLE_RELATED_SERIAL_INQUIRY_CLICK = "\u6587\u7ae0-\u76f8\u5173\u8f66\u7cfb\u5217\u8868-\u8be2\u4ef7\u6309\u94ae-\u70b9\u51fb\u603b\u91cf";
        public static final String DAILY_SELECTION_SMALL_IMAGE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u5c0f\u56fe\u6a21\u5757-\u70b9\u51fb\u603b\u91cf";
        public static final String SUBSCRIBE_ACCOUNT_LIST_MODULE_MORE_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-%s\u6a21\u5757-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String BEAUTY_BROWSE_WITHIN_50 = "\u52b2\u7206\u7f8e\u5973-50\u6761\u4ee5\u5185-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String SUBSCRIBE_ACCOUNT_LIST_SEARCH_APPLY_JOIN_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u5217\u8868-\u7533\u8bf7\u5165\u9a7b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SUBJECT_PAGE_UV = "\u4e13\u9898\u9875-uv";
        public static final String APP_OPEN_PV = "\u5934\u6761-\u603b\u6570\u636e-\u6253\u5f00\u8f66\u53cb\u5934\u6761PV";
        public static final String ARTICLE_RELATED_SERIAL_MORE_CLICK = "\u6587\u7ae0-\u76f8\u5173\u8f66\u7cfb\u5217\u8868-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u91cf";
        public static final String CHANNEL_SWITCH_BUNDLE_DIALOG_SHOW = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u5207\u6362-\u6346\u7ed1\u5f39\u7a97-\u5c55\u793a\u603b\u6b21\u6570";
        public static final String SUBSCRIBE_CHANNEL_DISPLAY_SWITCH_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u5c55\u793a\u5207\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String BEAUTY_BROWSE_51_TO_100 = "\u52b2\u7206\u7f8e\u5973-51\u6761\u81f3100\u6761-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String ARTICLE_GALLERY_PULL_CLOSE = "\u6587\u7ae0-\u56fe\u96c6\u8be6\u60c5-\u4e0b\u62c9\u5173\u95ed\u529f\u80fd-\u4f7f\u7528\u6b21\u6570";
        public static final String SUBJECT_PAGE_BANNER_CLICK = "\u4e13\u9898\u9875-banner\u70b9\u51fb\u603b\u91cf";
        public static final String APP_OPEN_UV = "\u5934\u6761-\u603b\u6570\u636e-\u6253\u5f00\u8f66\u53cb\u5934\u6761UV";
        public static final String ARTICLE_RELATED_MODEL_SERIAL_CLICK = "\u6587\u7ae0-\u76f8\u5173\u8f66\u578b\u5217\u8868-\u8f66\u7cfb-\u70b9\u51fb\u603b\u91cf";
        public static final String CHANNEL_SWITCH_BUNDLE_DIALOG_CANCEL_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u5207\u6362-\u6346\u7ed1\u5f39\u7a97-\u53d6\u6d88\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String WE_MEDIA_PAGE_ALL_PV = "\u81ea\u5a92\u4f53\u9875\u9762-\u5168\u90e8-\u9875\u9762PV";
        public static final String BEAUTY_BROWSE_101_TO_500 = "\u52b2\u7206\u7f8e\u5973-101\u6761\u81f3500\u6761-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String GLOBAL_SEARCH_CLICK = "\u5934\u6761\u680f\u76ee-\u5168\u5c40\u641c\u7d22-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String SUBJECT_PAGE_TAG_CLICK = "\u4e13\u9898\u9875-\u6807\u7b7e\u70b9\u51fb\u603b\u91cf";
        /**
         * Same text as APP_INVOKED_BY_UV except for the closing PV or UV. Both take one %s placed
         * before the rest of the second segment.
         */
        public static final String APP_INVOKED_BY_PV = "\u5934\u6761-\u603b\u6570\u636e-%s\u5524\u8d77\u8f66\u53cb\u5934\u6761PV";
        public static final String MINE_EARN_COINS = "\u6211\u7684-\u8d5a\u53d6\u91d1\u5e01";
        public static final String CHANNEL_SWITCH_BUNDLE_DIALOG_INSTALL_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u5207\u6362-\u6346\u7ed1\u5f39\u7a97-\u5b89\u88c5\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String WE_MEDIA_PAGE_VIDEO_PV = "\u81ea\u5a92\u4f53\u9875\u9762-\u89c6\u9891-\u9875\u9762PV";
        public static final String BEAUTY_BROWSE_ABOVE_500 = "\u52b2\u7206\u7f8e\u5973-500\u6761\u4ee5\u4e0a-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String CHANNEL_MANAGE_REORDER = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u7ba1\u7406-\u9891\u9053\u987a\u5e8f\u8c03\u6574-\u603b\u6b21\u6570";
        public static final String SUBJECT_PAGE_SHARE_CLICK = "\u4e13\u9898\u9875-\u529f\u80fd\u952e-\u5206\u4eab\u70b9\u51fb\u603b\u91cf";
        public static final String APP_INVOKED_BY_UV = "\u5934\u6761-\u603b\u6570\u636e-%s\u5524\u8d77\u8f66\u53cb\u5934\u6761UV";
        public static final String MINE_EXCHANGE_MALL = "\u6211\u7684-\u5151\u6362\u5546\u57ce";
        public static final String ALL_CHANNEL_LIST_BOTTOM_BUNDLE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6240\u6709\u9891\u9053\u5217\u8868-\u5217\u8868\u5e95\u90e8\u5f39\u51fa\u6346\u7ed1\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String WE_MEDIA_PAGE_ADD_TO_DESKTOP_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u529f\u80fd\u952e-\u6dfb\u52a0\u5230\u684c\u9762-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String BEAUTY_CATEGORY_PAGE_PV = "\u52b2\u7206\u7f8e\u5973-%s-\u9875\u9762PV";
        public static final String FLOATING_SEARCH_CLICK = "\u5934\u6761-\u641c\u7d22\u60ac\u6d6e--\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String MINE_CHANNEL_SORT_ON_CLICK = "\u6211\u7684-\u9891\u9053\u6392\u5e8f-\u5f00\u542f-\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_RELATED_SERIAL_MORE_INQUIRY_CLICK = "\u6587\u7ae0-\u76f8\u5173\u8f66\u7cfb\u5217\u8868-\u67e5\u770b\u66f4\u591a-\u8be2\u4ef7\u6309\u94ae-\u70b9\u51fb\u603b\u91cf";
        public static final String NAV_TOUTIAO_PV = "\u5bfc\u822a-\u70b9\u51fb\u5934\u6761-\u603bPV";
        public static final String ALL_CHANNEL_LIST_LOAD_MORE_BOTTOM_BUNDLE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6240\u6709\u9891\u9053\u5217\u8868-\u4e0a\u62c9\u52a0\u8f7d\u7b56\u7565-\u5217\u8868\u5e95\u90e8\u5f39\u51fa\u6346\u7ed1\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String DISCOVERY_HOT_ACCOUNT_MODULE_CLICK = " \u53d1\u73b0-\u70ed\u95e8\u5934\u6761\u53f7-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String JOIN_ACTIVITY_PAGE_PV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u603bPV";
        public static final String FLOATING_SEARCH_DRAG = "\u5934\u6761-\u641c\u7d22\u60ac\u6d6e-\u6309\u94ae\u62d6\u52a8-\u62d6\u52a8\u603b\u6b21\u6570";
        public static final String MINE_CHANNEL_SORT_OFF_CLICK = "\u6211\u7684-\u9891\u9053\u6392\u5e8f-\u5173\u95ed-\u70b9\u51fb\u603b\u91cf";
        /**
         * Ends in a fixed -B suffix, not a placeholder, so it is a complete event name as declared
         * and needs no formatting.
         */
        public static final String RECOMMEND_CHANNEL_BANNER_CLICK_B = "\u63a8\u8350\u9891\u9053banner\u70b9\u51fb\u91cf-B";
        public static final String NAV_PRICE_PV = "\u5bfc\u822a-\u70b9\u51fb\u62a5\u4ef7-\u603bPV";
        public static final String MINE_DNA = "\u6211\u7684-\u6211\u7684\u5934\u6761DNA";
        public static final String ARTICLE_DETAIL_TOP_BUNDLE_BUTTON_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u9876\u90e8\u6346\u7ed1-\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String DISCOVERY_EDITOR_RECOMMEND_MODULE_CLICK = " \u53d1\u73b0-\u7f16\u8f91\u63a8\u8350-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String JOIN_ACTIVITY_PAGE_UV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u603bUV";
        public static final String SEARCH_LIST_PAGE_SUBMIT = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u63d0\u4ea4\u603b\u6b21\u6570";
        public static final String AUTO_SORT_DIALOG_SHOW = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u52a8\u6392\u5e8f\u5f39\u7a97-\u5c55\u793a\u603b\u6b21\u6570";
        public static final String NAV_DISCOVERY_PV = "\u5bfc\u822a-\u70b9\u51fb\u53d1\u73b0-\u603bPV";
        public static final String MINE_DNA_SKIP = "\u6211\u7684-\u6211\u7684\u5934\u6761DNA-\u8df3\u8fc7";
        public static final String ARTICLE_DETAIL_OPEN_IN_APP_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6253\u5f00\u5934\u6761\u67e5\u770b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String DISCOVERY_24H_HOTTEST_MODULE_CLICK = "\u53d1\u73b0-24\u5c0f\u65f6\u6700\u70ed-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String JOIN_ACTIVITY_PAGE_EXIT_NOT_LOGGED_IN_PV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u672a\u767b\u5f55\u9000\u51fa\u603bPV";
        public static final String SEARCH_LIST_PAGE_PV = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u9875\u9762pv";
        public static final String AUTO_SORT_DIALOG_OK_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u52a8\u6392\u5e8f\u5f39\u7a97-\u70b9\u51fb\u597d\u7684-\u603b\u6b21\u6570";
        public static final String NAV_VIDEO_PV = "\u5bfc\u822a-\u70b9\u51fb\u89c6\u9891-\u603bPV";
        public static final String MINE_WE_MEDIA_APPLY_CLICK = "\u6211\u7684-\u81ea\u5a92\u4f53\u7533\u8bf7H5\u5165\u53e3-\u70b9\u51fb\u603b\u91cf";
        public static final String VIDEO_DETAIL_OPEN_IN_APP_CLICK = "\u6587\u7ae0-\u89c6\u9891\u8be6\u60c5-\u6253\u5f00\u5934\u6761\u67e5\u770b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String DISCOVERY_ORIGINAL_CLICK = "\u53d1\u73b0-\u6df1\u5ea6\u539f\u521b-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String JOIN_ACTIVITY_PAGE_EXIT_NOT_LOGGED_IN_UV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u672a\u767b\u5f55\u9000\u51fa\u603bUV";
        public static final String SEARCH_LIST_PAGE_UV = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u9875\u9762uv";
        public static final String AUTO_SORT_DIALOG_NO_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u52a8\u6392\u5e8f\u5f39\u7a97-\u70b9\u51fb\u4e0d\u597d-\u603b\u6b21\u6570";
        public static final String NAV_COMMUNITY_PV = "\u5bfc\u822a-\u70b9\u51fb\u793e\u533a-\u603bPV";
        public static final String MINE_SETTINGS = "\u6211\u7684-\u8bbe\u7f6e";
        public static final String ARTICLE_DETAIL_TODAY_HOT_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u4eca\u65e5\u70ed\u70b9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String DISCOVERY_ORIGINAL_MORE_CLICK = "\u53d1\u73b0-\u6df1\u5ea6\u539f\u521b-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String JOIN_ACTIVITY_PAGE_LOGIN_PV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u767b\u5f55\u603bPV";
        public static final String SEARCH_LIST_PAGE_HISTORY_CLICK = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u641c\u7d22\u5386\u53f2-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String CHANNEL_RECOMMEND_SLOT_MORE_CLICK = "\u5934\u6761-%s\u9891\u9053-\u63a8\u8350\u4f4d\u7684\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u91cf";
        public static final String NAV_TOUTIAO_UV = "\u5bfc\u822a-\u70b9\u51fb\u5934\u6761-\u603bUV";
        public static final String MINE_NEWS_FAVORITES = "\u6211\u7684-\u6211\u7684\u65b0\u95fb\u6536\u85cf";
        public static final String ARTICLE_DETAIL_GALLERY_BUNDLE_BUTTON_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u56fe\u96c6\u6346\u7ed1-\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String DISCOVERY_MESSAGE_BOX_CLICK = "\u53d1\u73b0-\u6d88\u606f\u76d2\u5b50\u5165\u53e3\u70b9\u51fb\u6b21\u6570";
        public static final String JOIN_ACTIVITY_PAGE_LOGIN_UV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u767b\u5f55\u603bUV";
        public static final String SEARCH_RESULT_FLOAT_ADD_CHANNEL_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u60ac\u6d6e\u5c42-\u6dfb\u52a0\u9891\u9053-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String FIXED_MODULE_SHOW = "\u5934\u6761-\u56fa\u5b9a\u6a21\u5757-\u5c55\u793a\u603b\u91cf";
        public static final String NAV_PRICE_UV = "\u5bfc\u822a-\u70b9\u51fb\u62a5\u4ef7-\u603bUV";
        public static final String MINE_NEWS_HISTORY = "\u6211\u7684-\u65b0\u95fb\u6d4f\u89c8\u8bb0\u5f55";
        /**
         * Holds exactly the same escape sequence as ARTICLE_DETAIL_VIDEO_CONTENT_PLAY_TOTAL and
         * ARTICLE_DETAIL_VIDEO_PLAY_CLICK. equals returns true between any two of them, and an
         * event sent under any of the three names lands on one shared key.
         */
        public static final String ARTICLE_DETAIL_VIDEO_CONTENT_PLAY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u89c6\u9891\u5185\u5bb9-\u70b9\u51fb\u64ad\u653e\u603b\u6b21\u6570";
        public static final String DISCOVERY_24H_HOTTEST_MORE = "\u53d1\u73b0-24\u5c0f\u65f6\u6700\u70ed-\u67e5\u770b\u66f4\u591a";
        public static final String JOIN_ACTIVITY_PAGE_EXIT_ALREADY_VIP = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u9000\u51fa\u56e0\u4e3a\u5df2\u7ecfVIP\u72b6\u6001";
        public static final String SEARCH_RESULT_RELATED_SERIAL_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u76f8\u5173\u8f66\u7cfb\u6a21\u5757-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_FIXED_MODULE_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u56fa\u5b9a\u6a21\u5757-\u5185\u5bb9\u70b9\u51fb\u603b\u91cf";
        public static final String NAV_DISCOVERY_UV = "\u5bfc\u822a-\u70b9\u51fb\u53d1\u73b0-\u603bUV";
        public static final String MINE_SUBSCRIPTIONS = "\u6211\u7684-\u6211\u7684\u8ba2\u9605";
        public static final String ARTICLE_DETAIL_RELATED_GALLERY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u56fe\u96c6-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String DISCOVERY_FEATURED_SUBJECT_REFRESH_BATCH_CLICK = "\u53d1\u73b0-\u7cbe\u9009\u4e13\u9898-\u6362\u4e00\u6362-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String GET_CODE_PAGE_PV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762\u603bPV";
        public static final String SEARCH_RESULT_WE_MEDIA_CONTENT_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u81ea\u5a92\u4f53\u53f7\u6a21\u5757-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_AUTO_WE_MEDIA_SHOW = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u81ea\u5a92\u4f53-\u5c55\u793a\u603b\u91cf";
        public static final String NAV_VIDEO_UV = "\u5bfc\u822a-\u70b9\u51fb\u89c6\u9891-\u603bUV";
        public static final String MINE_NIGHT_MODE_USE = "\u6211\u7684-\u591c\u95f4\u6a21\u5f0f-\u4f7f\u7528\u6b21\u6570";
        public static final String ARTICLE_DETAIL_VIDEO_CONTENT_PLAY_TOTAL = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u89c6\u9891\u5185\u5bb9-\u70b9\u51fb\u64ad\u653e\u603b\u6b21\u6570";
        public static final String DISCOVERY_FEATURED_SUBJECT_MORE_CLICK = "\u53d1\u73b0-\u7cbe\u9009\u4e13\u9898-\u67e5\u770b\u66f4\u591a-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String GET_CODE_PAGE_UV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762\u603bUV";
        public static final String SEARCH_RESULT_WE_MEDIA_SUBSCRIBE = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u81ea\u5a92\u4f53\u53f7\u6a21\u5757-\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_AUTO_WE_MEDIA_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u81ea\u5a92\u4f53-\u70b9\u51fb\u603b\u91cf";
        public static final String NAV_COMMUNITY_UV = "\u5bfc\u822a-\u70b9\u51fb\u793e\u533a-\u603bUV";
        public static final String MINE_NEWS_OFFLINE_DOWNLOAD = "\u6211\u7684-\u65b0\u95fb\u79bb\u7ebf\u4e0b\u8f7d";
        public static final String CHANNEL_BUTTON_CLICK = "\u5934\u6761-%s\u9891\u9053-\u9891\u9053\u6309\u94ae-\u70b9\u51fb\u6570\u91cf";
        public static final String DISCOVERY_FEATURED_SUBJECT_MODULE_CLICK = "\u53d1\u73b0-\u7cbe\u9009\u4e13\u9898-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String GET_CODE_PAGE_USER_LOGIN_PV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u7528\u6237\u767b\u5f55)\u603bPV";
        public static final String SEARCH_RESULT_ENCYCLOPEDIA_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u767e\u79d1\u6a21\u5757-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String RECOMMEND_CHANNEL_AUTO_MODULE_SHOW = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u6a21\u5757-\u5c55\u793a\u603b\u91cf";
        public static final String ARTICLE_DETAIL_VIDEO_PLAY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u89c6\u9891\u5185\u5bb9-\u70b9\u51fb\u64ad\u653e\u603b\u6b21\u6570";
        public static final String MINE_CANCEL_NEWS_OFFLINE_DOWNLOAD = "\u6211\u7684-\u53d6\u6d88\u65b0\u95fb\u79bb\u7ebf\u4e0b\u8f7d";
        public static final String CHANNEL_SWITCH = "\u5934\u6761-%s\u9891\u9053-\u5207\u6362\u9891\u9053";
        public static final String DISCOVERY_MOMENTS_REFRESH_BATCH_CLICK = "\u53d1\u73b0-\u5237\u7206\u670b\u53cb\u5708-\u6362\u4e00\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String GET_CODE_PAGE_USER_LOGIN_UV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u7528\u6237\u767b\u5f55)\u603bUV";
        public static final String SEARCH_LIST_PAGE_SURPRISE_CLICK = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u4e0b\u9762\u6709\u60ca\u559c\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String RECOMMEND_CHANNEL_AUTO_MODULE_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u6a21\u5757-\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_DETAIL_BACK_TO_TOP_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u70b9\u51fb\u8fd4\u56de\u9876\u90e8-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String MINE_RECOMMEND_TO_FRIENDS = "\u6211\u7684-\u63a8\u8350\u7ed9\u597d\u53cb";
        /**
         * CHANNEL_UNIQUE_UV and CHANNEL_NEW_USER_UV both take one %s in the same position after
         * the first hyphen. The same argument gives both counts the same label.
         */
        public static final String CHANNEL_UNIQUE_UV = "\u5934\u6761-%s\u9891\u9053-\u7528\u6237\u72ec\u7acbUV";
        public static final String DISCOVERY_MOMENTS_MORE_CLICK = "\u53d1\u73b0-\u5237\u7206\u670b\u53cb\u5708-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String GET_CODE_PAGE_LOGGED_IN_PV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u5df2\u7ecf\u767b\u5f55)\u603bPV";
        public static final String RECOMMEND_CHANNEL_HOT_SEARCH_WORD_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u70ed\u70b9\u641c\u7d22-\u70ed\u8bcd\u70b9\u51fb\u603b\u91cf";
        public static final String PROGRAM_LIST_PV = "\u8282\u76ee\u5217\u8868-pv";
        public static final String ARTICLE_DETAIL_MAIN_SERIAL = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u4e3b\u9898\u8f66\u7cfb";
        public static final String MINE_ACCOUNT_SECURITY = "\u6211\u7684-\u8d26\u53f7\u5b89\u5168";
        public static final String CHANNEL_NEW_USER_UV = "\u5934\u6761-%s\u9891\u9053-\u65b0\u8fdb\u7528\u6237UV";
        public static final String DISCOVERY_MOMENTS_MODULE_CLICK = "\u53d1\u73b0-\u5237\u7206\u670b\u53cb\u5708-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String GET_CODE_PAGE_LOGGED_IN_UV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u5df2\u7ecf\u767b\u5f55)\u603bUV";
        public static final String MINE_SIGN_IN_CLICK = "\u6211\u7684-\u6211\u8981\u7b7e\u5230-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String PROGRAM_LIST_UV = "\u8282\u76ee\u5217\u8868-uv";
        public static final String ARTICLE_DETAIL_TEXT_ENCYCLOPEDIA_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6587\u7ae0\u5185\u5bb9\u6587\u5b57\u767e\u79d1-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String MINE_WIFI_ONLY_IMAGES = "\u6211\u7684-\u4ec5wifi\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247";
        public static final String CHANNEL_BANNER_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fbbanner\u56fe";
        public static final String DISCOVERY_BANNER_CLICK = "\u53d1\u73b0-banner-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String ACTIVATE_PAGE_PV = "\u6fc0\u6d3b\u9875\u9762\u603bPV";
        public static final String MINE_CHANNEL_MANAGE_CLICK = "\u6211\u7684-\u9891\u9053\u7ba1\u7406-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String PROGRAM_LIST_ITEM_CLICK = "\u8282\u76ee\u5217\u8868-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_DETAIL_RELATED_SERIAL = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u8f66\u7cfb";
        public static final String MINE_WIFI_ONLY_IMAGES_OFF = "\u6211\u7684-\u4ec5wifi\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247-\u5173\u95ed";
        public static final String CHANNEL_MODULE_FUNCTION_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u6a21\u5757\u529f\u80fd\u7684\u603b\u70b9\u51fb\u91cf";
        public static final String DISCOVERY_SEARCH_CLICK = "\u53d1\u73b0-\u641c\u7d22\u529f\u80fd-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String ACTIVATE_PAGE_UV = "\u6fc0\u6d3b\u9875\u9762\u603bUV";
        public static final String MINE_CAR_OWNER_SERVICE_CLICK = "\u6211\u7684-\u8f66\u53cb\u670d\u52a1-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String PROGRAM_LIST_PUSH_ON = "\u8282\u76ee\u5217\u8868-\u5f00\u542f\u63a8\u9001\u63d0\u9192-\u603b\u6b21\u6570";
        public static final String ARTICLE_DETAIL_COMMENT_INPUT_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u8bc4\u8bba\u8f93\u5165\u6846\u70b9\u51fb\u6570";
        public static final String MINE_PUSH_ON = "\u6211\u7684-\u5f00\u542f\u63a8\u9001\u63d0\u9192\u6b21\u6570";
        /**
         * Takes two %s specifiers, which String.format fills left to right.
         * String.format(CHANNEL_ITEM_TYPE_CLICK, a, b) puts a in the first place and b in the
         * second, and passing only one argument throws MissingFormatArgumentException.
         */
        public static final String CHANNEL_ITEM_TYPE_CLICK = "\u5934\u6761-%s\u9891\u9053-%s\u70b9\u51fb\u603b\u91cf";
        public static final String DISCOVERY_SEARCH_SUBMIT_CLICK = "\u53d1\u73b0-\u641c\u7d22\u529f\u80fd-\u63d0\u4ea4-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String JOIN_ACTIVITY_RUSH_BUTTON_CLICK = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762-\u901f\u62a2\u6309\u94ae\u70b9\u51fb\u603b\u6570";
        public static final String CHANNEL_BAR_MINE_CLICK = "\u5934\u6761-\u9891\u9053\u680f-\u6211\u7684-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String PROGRAM_LIST_PUSH_OFF = "\u8282\u76ee\u5217\u8868-\u5173\u95ed\u63a8\u9001\u63d0\u9192-\u603b\u6b21\u6570";
        public static final String NEWS_PICTURE_ARTICLE_COMMENT = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u56fe\u7247\u65b0\u95fb\uff09-\u8bc4\u8bba";
        public static final String MINE_PUSH_OFF = "\u6211\u7684-\u5173\u95ed\u63a8\u9001\u63d0\u9192\u6b21\u6570";
        public static final String CHANNEL_SINGLE_BIG_IMAGE_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u5355\u5927\u56fe";
        public static final String DISCOVERY_SEARCH_CANCEL_CLICK = "\u53d1\u73b0-\u641c\u7d22\u529f\u80fd-\u53d6\u6d88-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String JOIN_ACTIVITY_RUSH_BUTTON_INVALID_CLICK = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762-\u901f\u62a2\u6309\u94ae\u65e0\u6548\u70b9\u51fb\u603b\u6570";
        /**
         * The notification and splash upgrade templates, both show and click, each end in -%s and
         * take one argument. They differ only in their fixed leading text.
         */
        public static final String NOTIFICATION_UPGRADE_SHOW = "\u901a\u77e5\u680f\u5347\u7ea7\u663e\u793a-%s";
        public static final String RECOMMEND_CHANNEL_GALLERY_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u56fe\u96c6\u5185\u5bb9-\u70b9\u51fb\u603b\u91cf";
        public static final String VIDEO_DETAIL_COMMENT_INPUT_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u8bc4\u8bba\u8f93\u5165\u6846\u70b9\u51fb\u6570";
        public static final String MINE_CLEAR_CACHE = "\u6211\u7684-\u6e05\u9664\u7f13\u5b58";
        public static final String CHANNEL_SINGLE_SMALL_IMAGE_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u5355\u5c0f\u56fe";
        public static final String DISCOVERY_BEAUTY_REFRESH_BATCH_CLICK = "\u53d1\u73b0-\u52b2\u7206\u7f8e\u5973-\u6362\u4e00\u6362-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String JOIN_ACTIVITY_CODE_SUCCESS = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762-\u62a2\u5151\u6362\u7801\u6210\u529f\u603b\u6570";
        public static final String NOTIFICATION_UPGRADE_CLICK = "\u901a\u77e5\u680f\u5347\u7ea7\u70b9\u51fb-%s";
        public static final String RECOMMEND_CHANNEL_COMMUNITY_POST_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u793e\u533a\u8d34-\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_DETAIL_FAVORITE_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6536\u85cf\u6309\u94ae\u70b9\u51fb\u6570";
        public static final String SELECTION_DNA_ENTRY = "\u7cbe\u9009 - DNA\u5165\u53e3";
        public static final String CHANNEL_THREE_SMALL_IMAGES_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u4e09\u5c0f\u56fe";
        public static final String DISCOVERY_BEAUTY_MORE_CLICK = "\u53d1\u73b0-\u52b2\u7206\u7f8e\u5973-\u67e5\u770b\u66f4\u591a-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String VIP_CODE_DIALOG_RUSH_CLICK = "VIP\u5151\u6362\u7801\u5f39\u6846-\u70b9\u51fb\u901f\u62a2\u6309\u94ae";
        public static final String SPLASH_UPGRADE_SHOW = "\u9996\u9875\u5f00\u5c4f\u5347\u7ea7\u663e\u793a-%s";
        public static final String SUBSCRIBE_CHANNEL_RECOMMEND_PAGE_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-PV";
        public static final String NEWS_PICTURE_ARTICLE_FAVORITE = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u56fe\u7247\u65b0\u95fb\uff09-\u6536\u85cf";
        public static final String INFO_SUBJECT_SUBSCRIBE = "\u8d44\u8baf-\u8d44\u8baf\u4e13\u9898-\u8ba2\u9605";
        /**
         * Together with the other CHANNEL_CLICK_* templates, this forms a set of eleven keys,
         * named from 1_TO_5 through 46_TO_50 plus ABOVE_50. Each takes one %s, and no method in
         * this class picks a key from a count.
         */
        public static final String CHANNEL_CLICK_1_TO_5 = " \u5934\u6761-%s\u9891\u9053--1\u52305-\u70b9\u51fb\u603b\u6570";
        public static final String DISCOVERY_BEAUTY_MODULE_CLICK = "\u53d1\u73b0-\u52b2\u7206\u7f8e\u5973-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String VIP_CODE_DIALOG_VIEW_CLICK = "VIP\u5151\u6362\u7801\u5f39\u6846-\u70b9\u51fb\u67e5\u770b\u6309\u94ae";
        public static final String SPLASH_UPGRADE_CLICK = "\u9996\u9875\u5f00\u5c4f\u5347\u7ea7\u70b9\u51fb-%s";
        public static final String SUBSCRIBE_CHANNEL_RECOMMEND_PAGE_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-UV";
        public static final String VIDEO_DETAIL_FAVORITE_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u6536\u85cf\u70b9\u51fb\u6570";
        public static final String INFO_SUBJECT_UNSUBSCRIBE = "\u8d44\u8baf-\u8d44\u8baf\u4e13\u9898-\u53d6\u6d88\u8ba2\u9605";
        public static final String CHANNEL_CLICK_6_TO_10 = " \u5934\u6761-%s\u9891\u9053--6\u523010-\u70b9\u51fb\u603b\u6570";
        public static final String DISCOVERY_MINI_GAME_CLICK = "\u53d1\u73b0-\u5c0f\u6e38\u620f\u6a21\u5757-\u5185\u5bb9\u70b9\u51fb\u603b\u91cf";
        public static final String GET_CODE_ACTIVATE_NOW_CLICK = "\u83b7\u5f97\u9a8c\u8bc1\u7801-\u7acb\u5373\u6fc0\u6d3b\u6309\u94ae\u70b9\u51fb\u603b\u6570";
        /**
         * CHANNEL_SWITCH_ADD_APP_SHOW and CHANNEL_SWITCH_ADD_APP_CLICK both end in -%s, so a show
         * and its matching click can carry the same suffix.
         */
        public static final String CHANNEL_SWITCH_ADD_APP_SHOW = "\u5207\u6362\u9891\u9053\u6dfb\u52a0\u8f66\u53cb\u5934\u6761\u663e\u793a-%s";
        public static final String SUBSCRIBE_CHANNEL_RECOMMEND_TODAY_MEDIA_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-\u4eca\u65e5\u5a92\u4f53\u63a8\u8350-\u6a21\u5757\u70b9\u51fb\u603b\u91cf";
        public static final String ARTICLE_DETAIL_FORWARD_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u8f6c\u53d1\u70b9\u51fb\u6570";
        public static final String INFO_VIDEO_ALBUM_SUBSCRIBE = "\u8d44\u8baf-\u89c6\u9891\u4e13\u8f91-\u8ba2\u9605";
        public static final String CHANNEL_CLICK_11_TO_15 = " \u5934\u6761-%s\u9891\u9053--11\u523015-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_DETAIL_ACTION_BAR_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u529f\u80fd\u680f\uff08\u8d5e\u8e29\u6536\u85cf\u5206\u4eab\uff09-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String GET_CODE_COPY_CODE_CLICK = "\u83b7\u5f97\u9a8c\u8bc1\u7801-\u590d\u5236\u5151\u6362\u7801\u70b9\u51fb\u603b\u6570";
        public static final String CHANNEL_SWITCH_ADD_APP_CLICK = "\u5207\u6362\u9891\u9053\u6dfb\u52a0\u8f66\u53cb\u5934\u6761\u70b9\u51fb-%s";
        public static final String SUBSCRIBE_CHANNEL_RECOMMEND_ARTICLE_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-\u5217\u8868\u6587\u7ae0\u5185\u5bb9-\u70b9\u51fb\u603b\u91cf";
        public static final String INFO_VIDEO_ALBUM_UNSUBSCRIBE = "\u8d44\u8baf-\u89c6\u9891\u4e13\u8f91-\u53d6\u6d88\u8ba2\u9605";
        public static final String CHANNEL_CLICK_16_TO_20 = " \u5934\u6761-%s\u9891\u9053--16\u523020-\u70b9\u51fb\u603b\u6570";
        public static final String VIDEO_DETAIL_WE_MEDIA_SUBSCRIBE = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u81ea\u5a92\u4f53\u53f7-\u8ba2\u9605-\u603b\u6b21\u6570";
        public static final String ACTIVATE_PAGE_COPY_QR_CODE = "\u6fc0\u6d3b\u9875\u9762-\u590d\u5236\u4e8c\u7ef4\u7801\u56fe\u7247\u70b9\u51fb\u603b\u6570";
        public static final String NEWSFLASH_DETAIL_ANCHOR_TAB_PV = "\u5feb\u62a5\u8be6\u60c5-\u4e3b\u64ad\u5385tab-pv\u603b\u91cf";
        /**
         * The last event name. It has no placeholder and pairs with
         * SUBSCRIBE_CHANNEL_MY_SUBSCRIPTION_UV, declared near the top, whose value differs only in
         * its final UV.
         */
        public static final String SUBSCRIBE_CHANNEL_MY_SUBSCRIPTION_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u6211\u7684\u8ba2\u9605-PV";
    }

    /**
     * The numbers do not follow the letter order: A is 2, B is 1 and C is 3. Sorting by value
     * gives B, A, C, and a comparison such as type > SORT_TYPE_A is true only for C.
     */
    public static class SortType {

        public static final int SORT_TYPE_A = 2;

        public static final int SORT_TYPE_B = 1;

        public static final int SORT_TYPE_C = 3;

    }

    /**
     * The SOURCE_ values mix separators: the discovery, video and detail ones use hyphens, while
     * subscribe and search use underscores. They have to be copied exactly, because rebuilding one
     * from its parts with the wrong separator yields a string that equals will not match.
     */
    public static class EntrySource {
        public static final String SOURCE_DISCOVERY_ENTRANCE = "discovery-entrance";

        public static final String SOURCE_VIDEO_DETAIL = "video-detail";

        public static final String SOURCE_DISCOVERY_LIST = "discovery-list";

        public static final String SOURCE_SUBSCRIBE_CHANNEL = "subscribe_channel";

        public static final String SOURCE_PUSH = "push";

        public static final String SOURCE_NORMAL_SEARCH = "normal_search";

        /**
         * Same text as VIDEO_LIST_TYPE further down. The two constants sit in different groups,
         * yet equals between them is true, and as compile-time constants they are the same
         * interned object.
         */
        public static final String SOURCE_VIDEO_LIST = "video-list";

        /**
         * A non-null fallback label. Code that uses it as a default can call equals on the result
         * without checking for null first.
         */
        public static final String SOURCE_UNKNOWN = "unknown";

        /**
         * 频道进入
         */
        public static final String channel = "channel";

        /**
         * 列表进入
         */
        public static final String list = "list";

        /**
         * 详情进入
         */
        public static final String detail = "detail";
    }

    /**
     * Both values are read once, when the class is initialised, from the running device's API
     * level. They are not compile-time constants, so callers read the stored value rather than an
     * inlined one. Level 19 is KitKat and 16 is Jelly Bean, so SUPPORTS_KITKAT being true always
     * means SUPPORTS_JELLY_BEAN is true as well.
     */
    public static final boolean SUPPORTS_KITKAT = Build.VERSION.SDK_INT >= 19;
    public static final boolean SUPPORTS_JELLY_BEAN = Build.VERSION.SDK_INT >= 16;

    /**
     * Single-bit masks: 1024 is 1 << 10 and 2048 is 1 << 11. Both can be set in one int at the
     * same time, and isFlag1024 and isFlag2048 test them independently.
     */
    public static final int FLAG_1024 = 1024;
    public static final int FLAG_2048 = 2048;

    /**
     * The MODE_, STATE_, INDEX_, POSITION_, KIND_, COUNT_ and SIZE_ groups name bare numbers with
     * no behaviour attached here. Many values repeat across groups; MODE_0, INDEX_0, POSITION_0
     * and ZERO_VALUE_CODE are all 0. A value by itself therefore does not show which group it came
     * from.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;

    /**
     * STATE_3 and STATUS_3 are both 3, so the two groups overlap at that value. STATUS_MINUS_2 is
     * negative while every STATE_ value is positive, so a sign test can separate that one value.
     */
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATUS_MINUS_2 = -2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;
    public static final int POSITION_0 = 0;
    public static final int POSITION_4 = 4;

    /**
     * The KIND_ values skip 4 and 7 to 9, so no named constant exists for those numbers.
     */
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_10 = 10;

    /**
     * At -100000 it lies far below CATEGORY_HOME (-100) and the small negative codes -1 to -3.
     * Values near it therefore cannot be mistaken for those markers.
     */
    public static final int NEGATIVE_ID_BASE = -100000;

    public static final int COUNT_1 = 1;
    public static final int COUNT_5 = 5;
    public static final int COUNT_100 = 100;
    public static final int COUNT_200 = 200;
    public static final int COUNT_500 = 500;

    /**
     * 27, 54 and 81 are 1, 2 and 3 times 27, while SIZE_50 does not belong to that series.
     */
    public static final int SIZE_27 = 27;
    public static final int SIZE_50 = 50;
    public static final int SIZE_54 = 54;
    public static final int SIZE_81 = 81;

    /**
     * TYPE_ARTICLE and ARTICLE_TYPE hold the same text. Either one matches an incoming article
     * type string through equals, and as compile-time constants they are also the same interned
     * object.
     */
    public static final String TYPE_ARTICLE = "article";

    public static final String ARTICLE_TYPE = "article";

    public static final String TYPE_AD = "common-ad";

    public static final String TYPE_AUDIO = "audio";

    /**
     * TYPE_BANNER is an int while the neighbouring TYPE_ constants are Strings. Comparing it with
     * equals against a string type value always gives false, because an Integer never equals a
     * String.
     */
    public static final int TYPE_BANNER = 2;

    public static final String TYPE_CARD = "card";

    public static final String TYPE_QUESTION = "daily-question";

    /**
     * VIDEO_SUBJECT_TYPE, VIDEO_COLUMN_TYPE, VIDEO_LIST_TYPE and VIDEO_FOCUS_TYPE all begin with
     * this value followed by a hyphen. A startsWith(TYPE_VIDEO) test matches all five, while
     * equals matches only this one.
     */
    public static final String TYPE_VIDEO = "video";

    public static final String VIDEO_SUBJECT_TYPE = "video-subject";

    public static final String VIDEO_COLUMN_TYPE = "video-column";

    public static final String VIDEO_LIST_TYPE = "video-list";

    public static final String AUDIO_ALBUM_LIST_TYPE = "audio-album-list";

    public static final String DNA_BASE_ARG_KEY = "__dna_base_arg__";

    public static final String DNA_LEVEL_KEY = "__dna_level__";

    /**
     * WE_MEDIA_ITEM_TYPE further down is this value followed by -item. startsWith(WE_MEDIA_TYPE)
     * accepts both, while equals accepts only this one.
     */
    public static final String WE_MEDIA_TYPE = "tordaRia";

    public static final String TOP_ARTICLES_TYPE = "top-articles";

    public static final String MOMENTS_TYPE = "moments";

    /**
     * Differs from SUBJECT_TYPE further down by a final s. "subject".equals("subjects") is false,
     * and startsWith(SUBJECT_TYPE) would accept both.
     */
    public static final String SUBJECTS_TYPE = "subjects";

    public static final String BEAUTY_TYPE = "beauty";

    public static final String IMAGES_TYPE = "images";

    public static final String H5_TYPE = "h5";

    public static final String HYBRID_TYPE = "hybrid";

    public static final String SATURN_TYPE = "saturn";

    public static final String YI_YUAN_TYPE = "yi-yuan";

    public static final String UNIVERSAL_TYPE = "universal";

    public static final String VIDEO_FOCUS_TYPE = "video-focus";

    /**
     * Each theme name joins day or night to one of the four TextSize words in lowercase; NIGHT
     * with BIG gives night-big. Nothing here builds them, so code deriving one from a TextSize
     * must lowercase the enum name and add the day- or night- prefix itself.
     */
    public static final String DAY_SMALL_THEME = "day-small";
    public static final String DAY_MIDDLE_THEME = "day-middle";
    public static final String DAY_BIG_THEME = "day-big";
    public static final String DAY_BIGGER_THEME = "day-bigger";
    public static final String NIGHT_SMALL_THEME = "night-small";
    public static final String NIGHT_MIDDLE_THEME = "night-middle";
    public static final String NIGHT_BIG_THEME = "night-big";
    public static final String NIGHT_BIGGER_THEME = "night-bigger";

    public static final String GAMES = "games";

    public static final String FUNCTIONS = "functions";

    /**
     * Feed type strings in lowercase with hyphens. The only exception in this block is
     * ACTION_REFRESH_LIST_VIEW, which uses underscores and carries an ACTION_ prefix.
     */
    public static final String GUESS_TYPE = "guess";
    public static final String VOTE_TYPE = "vote";
    public static final String PK_TYPE = "pk";
    public static final String CHEYOUQUAN_TYPE = "cheyouquan";
    public static final String MAICHEBAODIAN_TYPE = "maichebaodian";
    public static final String SUBJECT_TYPE = "subject";
    public static final String ENTRANCES_TYPE = "entrances";
    public static final String WE_MEDIA_ITEM_TYPE = "tordaRia-item";
    public static final String SUPER_DRIVE_TYPE = "super-drive";
    public static final String RECOMMEND_TYPE = "recommend";
    public static final String GROUP_BUYING_TYPE = "group-buying";
    public static final String ACTION_REFRESH_LIST_VIEW = "refresh_list_view";

    public static final String APP_UUID = "YOUR_APP_UUID";

    /**
     * Not final: any class can replace this array or change its single element, and readers see
     * whichever array the field holds when they read it. Its default element is 0, not
     * CATEGORY_HOME.
     */
    public static int[] DEFAULT_CATEGORY_IDS = {0};

    /**
     * Package name strings, matched only by exact text. Two of these values are each a prefix of
     * another value in this group, so a startsWith test would accept both members of such a pair,
     * while equals separates them.
     */
    public static final String QICHETOUTIAO_PACKAGE = "cn.callalin.android.qichetoutiao";

    public static final String KAKACHEHUI_PACKAGE = "cn.callalin.kaka.android";

    public static final String JIAXIAOCHEHUI_PACKAGE = "cn.callalin.xiaomi.android";

    public static final String KEHUO_PACKAGE = "com.handsgo.jiakao.android.kehuo";

    public static final String YICHEHUI_PACKAGE = "com.handsgo.jiakao.android";

    public static final String WZ_PACKAGE = "cn.callalin.xiaomi.android.wz";

    public static final String BAOJIA_PACKAGE = "com.solvino.qichebaojia";

    public static final String GUIDE_KEY_4_1_6 = "guide_key_for_4_1_6";

    /**
     * The URL already carries a query string, so any further parameter must be appended with & and
     * not with a second question mark.
     */
    public static final String SHARE_INTRO_URL = "http://share.m.carapp.example/activity.carapp.example/enter-toutiao-intro/?shareProduct=qichetoutiao&shareKey=qichetoutiao-enter-toutiao-intro";

    /**
     * A JSON array of four objects, each with icon, title and clickUrl keys, joined from literals
     * at compile time. Every icon value is an empty string. Edits must keep the inner quotes
     * escaped and the pieces joined in order, or the text no longer parses as JSON.
     */
    public static final String MENU_ITEMS_JSON = "[ { \"icon\": \"\", \"title\": \"有奖试驾\", \"clickUrl\": "
            + "\"http://applet.carapp.example/product/shijia."
            + "carapp.example\" }, { \"icon\": \"\", \"title\": \"车主优惠\", \"clickUrl\": \"http://applet.carapp.example/product/"
            + "shenghuoyouhui.carapp.example\" },"
            + "{ \"icon\": \"\", \"title\": \"有车一族\", \"clickUrl\": "
            + "\"http://applet.carapp.example/product/advert.carapp.example/youcheyizu\" }, "
            + "{ \"icon\": \"\", \"title\": \"驾考宝典\", \"clickUrl\": \"http://d.drivingtest.example\" }]";

    /**
     * Tests bit 10 of actionLevel. Worked values: 1024 and 3072 (1024 + 2048) return true, 2048
     * returns false, and 1025 returns true because the other bits are ignored.
     */
    public static final boolean isFlag1024(int actionLevel) {
        // The > 0 check runs first, so zero and every negative value return false. -1 has every
        // bit set, yet gives false; because && short-circuits, the mask is never evaluated for it.
        return actionLevel > 0 && (actionLevel & FLAG_1024) == FLAG_1024;
    }

    /**
     * Same test for bit 11: 2048 and 3072 give true, while 1024 gives false.
     */
    public static final boolean isFlag2048(int actionLevel) {
        // Rejects values at or below zero before masking, so Integer.MIN_VALUE and -2048 both
        // return false even though the second has bit 11 set.
        return actionLevel > 0 && (actionLevel & FLAG_2048) == FLAG_2048;
    }

    /**
     * 取值在52到62之间（含）时返回true
     */
    public static boolean isContentCodeInRange52To62(int code) {
        // All eleven values from 52 to 62 are listed, out of order and with none missing, so the
        // result equals code >= 52 && code <= 62. 52 and 62 return true, 51 and 63 return false,
        // and no value accepted here is accepted by isSelectedContentCode.
        return code == 52 || code == 53 || code == 60 || code == 56 || code == 62 || code == 59 || code == 57
                || code == 54 || code == 61 || code == 55 || code == 58;
    }

    /**
     * 取值为18到28、30、32到35或38时返回true
     */
    public static boolean isSelectedContentCode(int code) {
        // Seventeen comparisons: every value from 18 to 28, then 30, 32, 33, 34, 35 and 38. Inside
        // that span, 29, 31, 36 and 37 return false, so no single range test replaces it; 28 and
        // 30 give true, while 29 between them gives false.
        return code == 19 || code == 20 || code == 18 || code == 24 || code == 21 || code == 26 || code == 22
                || code == 25 || code == 23 || code == 27 || code == 30 || code == 32 || code == 33 || code == 34
                || code == 35 || code == 38 || code == 28;
    }

    /**
     * One action string, joined from two literals at compile time. The field is not final and the
     * array is not copied on read, so every caller shares the same array and sees any change to
     * its element.
     */
    public static String[] ARTICLE_DETAIL_ACTIONS = new String[]{"cn.callalin.android.qichetoutiao"
            + ".ARTICLE_DETAILS"};

    /**
     * The URL has no trailing slash, so a path appended to it must begin with one.
     */
    public static final class TelepathyConst {
        public static final String TELEPATHY_URL = "http://telepathy.review.carapp.example";
    }

    /**
     * The broadcast action strings share one prefix and differ in their last segment. A receiver
     * matching on them compares the whole string, so the sender and the receiver must use the same
     * constant.
     */
    public static final String ACTION_SYNC_SUBSCRIBE = "cn.callalin.android.qichetoutiao.sync_subscribe";

    public static final String ACTION_ADD_SUBSCRIBE = "cn.callalin.android.qichetoutiao.add_subscribe";

    public static final String ACTION_REMOVE_SUBSCRIBE = "cn.callalin.android.qichetoutiao.remove_subscribe";

    public static final String ACTION_CAR_STATE_CHANGED = "cn.callalin.android.qichetoutiao.car_state_changeds";

    /**
     * Content codes named by their own value: 1, 3, then every number from 8 to 63. Nothing is
     * declared for 2 or for 4 to 7.
     */
    public static final int CONTENT_CODE_01 = 1;
    public static final int CONTENT_CODE_03 = 3;
    public static final int CONTENT_CODE_08 = 8;
    public static final int CONTENT_CODE_09 = 9;
    public static final int CONTENT_CODE_10 = 10;
    public static final int CONTENT_CODE_11 = 11;
    public static final int CONTENT_CODE_12 = 12;
    public static final int CONTENT_CODE_13 = 13;
    public static final int CONTENT_CODE_14 = 14;
    public static final int CONTENT_CODE_15 = 15;
    public static final int CONTENT_CODE_16 = 16;
    public static final int CONTENT_CODE_17 = 17;
    /**
     * CONTENT_CODE_18 through CONTENT_CODE_28, together with CONTENT_CODE_30, CONTENT_CODE_32 to
     * CONTENT_CODE_35 and CONTENT_CODE_38, are exactly the values isSelectedContentCode accepts.
     */
    public static final int CONTENT_CODE_18 = 18;
    public static final int CONTENT_CODE_19 = 19;
    public static final int CONTENT_CODE_20 = 20;
    public static final int CONTENT_CODE_21 = 21;
    public static final int CONTENT_CODE_22 = 22;
    public static final int CONTENT_CODE_23 = 23;
    public static final int CONTENT_CODE_24 = 24;
    public static final int CONTENT_CODE_25 = 25;
    public static final int CONTENT_CODE_26 = 26;
    public static final int CONTENT_CODE_27 = 27;
    public static final int CONTENT_CODE_28 = 28;
    public static final int CONTENT_CODE_29 = 29;
    public static final int CONTENT_CODE_30 = 30;
    public static final int CONTENT_CODE_31 = 31;
    public static final int CONTENT_CODE_32 = 32;
    public static final int CONTENT_CODE_33 = 33;
    public static final int CONTENT_CODE_34 = 34;
    public static final int CONTENT_CODE_35 = 35;
    public static final int CONTENT_CODE_36 = 36;
    public static final int CONTENT_CODE_37 = 37;
    public static final int CONTENT_CODE_38 = 38;
    public static final int CONTENT_CODE_39 = 39;
    public static final int CONTENT_CODE_40 = 40;
    public static final int CONTENT_CODE_41 = 41;
    public static final int CONTENT_CODE_42 = 42;
    public static final int CONTENT_CODE_43 = 43;
    public static final int CONTENT_CODE_44 = 44;
    public static final int CONTENT_CODE_45 = 45;
    public static final int CONTENT_CODE_46 = 46;
    public static final int CONTENT_CODE_47 = 47;
    public static final int CONTENT_CODE_48 = 48;
    public static final int CONTENT_CODE_49 = 49;
    public static final int CONTENT_CODE_50 = 50;
    public static final int CONTENT_CODE_51 = 51;
    /**
     * CONTENT_CODE_52 through CONTENT_CODE_62 are the eleven values isContentCodeInRange52To62
     * accepts.
     */
    public static final int CONTENT_CODE_52 = 52;
    public static final int CONTENT_CODE_53 = 53;
    public static final int CONTENT_CODE_54 = 54;
    public static final int CONTENT_CODE_55 = 55;
    public static final int CONTENT_CODE_56 = 56;
    public static final int CONTENT_CODE_57 = 57;
    public static final int CONTENT_CODE_58 = 58;
    public static final int CONTENT_CODE_59 = 59;
    public static final int CONTENT_CODE_60 = 60;
    public static final int CONTENT_CODE_61 = 61;
    public static final int CONTENT_CODE_62 = 62;
    /**
     * The last code lies outside both helper sets, so both isContentCodeInRange52To62 and
     * isSelectedContentCode return false for 63.
     */
    public static final int CONTENT_CODE_63 = 63;
}
