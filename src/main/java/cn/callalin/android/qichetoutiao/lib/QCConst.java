/*
 * Holds the shared constants of the app library: integer codes for content types, categories,
 * tabs, lists, subscriptions and storage kinds; lowercase string tags and keys; statistics event
 * names, many of them String.format templates; fixed paths and links; and index-aligned arrays
 * that describe two entry grids. The only logic is five static predicates, each testing an int
 * against fixed values or bit masks, with no state kept between calls. Nearly all fields are
 * compile-time constants, and javac copies those into every class that reads them, so a changed
 * value reaches a reader only once that reader is rebuilt. The SDK-level flags,
 * translucentStatusBar, callalinAppId and the public arrays are read from this class at run time
 * instead, and they are shared, writable state for the whole process.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.os.Build;

/**
 * Every member is static, so nothing here needs an instance. Related constants are interleaved
 * rather than grouped, so a family such as CONTENT_TYPE_, CATEGORY_ID_ or TAB_STATE_ is found by
 * its prefix, not by where it sits in the class.
 */
public class QCConst {
    /**
     * TAB_STATE_0 to TAB_STATE_5 hold 0 to 5. The same small numbers recur in CATEGORY_STATE_,
     * SUBSCRIBE_STATE_ and ListState, so a value alone cannot say which family it came from. For
     * example, TAB_STATE_2 and CATEGORY_STATE_2 both hold 2, so one switch using labels from both
     * families fails to compile on duplicate case labels.
     */
    public static final int TAB_STATE_5 = 5;
    /**
     * Each CONTENT_TYPE_n holds exactly n, so the name says nothing beyond the number. Which codes
     * count as article types or as special channels is decided only by isSpecialChannel and
     * isArticleType further down, and a new code joins one of those groups only when it is added
     * there.
     */
    public static final int CONTENT_TYPE_1 = 1;
    public static final int CONTENT_TYPE_61 = 61;
    /**
     * The _TYPE strings are lowercase tags, several of them joined with hyphens. Matching them
     * with equals is exact and case-sensitive, so "Hybrid", or "hybrid" with a trailing space,
     * does not match this one.
     */
    public static final String HYBRID_TYPE = "hybrid";
    public static final int CONTENT_TYPE_3 = 3;
    public static final int CONTENT_TYPE_62 = 62;
    /**
     * A negative id, so it cannot clash with the positive CATEGORY_ID_ values or with the 101 to
     * 108 ids in MoreCategory. It also differs from every other negative id here: -1, -2, -3 and
     * -100000.
     */
    public static final int CATEGORY_HOME = -100;
    public static final String IMAGES_TYPE = "images";
    public static final int CONTENT_TYPE_8 = 8;
    public static final int CONTENT_TYPE_63 = 63;
    public static final String GUESS_TYPE = "guess";
    public static final int CONTENT_TYPE_9 = 9;
    public static final int CONTENT_TYPE_64 = 64;
    public static final String VOTE_TYPE = "vote";
    public static final String H5_TYPE = "h5";
    public static final int CONTENT_TYPE_10 = 10;
    public static final int CONTENT_TYPE_65 = 65;
    public static final String PK_TYPE = "pk";
    public static final String VIDEO_SUBJECT_TYPE = "video-subject";
    public static final int CONTENT_TYPE_11 = 11;
    /**
     * Holds 5, the same number as TAB_STATE_5 and ListState.LIST_STATE_5. Nothing in this class
     * ties these fields together, so changing one leaves the others as they are.
     */
    public static final int PAGE_SIZE_DEFAULT = 5;
    public static final String VIDEO_COLUMN_TYPE = "video-column";
    public static final int CONTENT_TYPE_12 = 12;
    /**
     * DNA_LEVEL_1 to DNA_LEVEL_3 hold 1 to 3, and DNA_COUNT_10 holds 10. They are plain ints, so
     * nothing in this class rejects a level outside 1 to 3.
     */
    public static final int DNA_LEVEL_1 = 1;
    public static final String VIDEO_LIST_TYPE = "video-list";
    public static final int CONTENT_TYPE_13 = 13;
    public static final int DNA_LEVEL_2 = 2;
    public static final String AUDIO_ALBUM_LIST_TYPE = "audio-album-list";
    public static final int CONTENT_TYPE_14 = 14;
    public static final int DNA_LEVEL_3 = 3;
    public static final String SUPER_DRIVE_TYPE = "super-drive";
    public static final int CONTENT_TYPE_15 = 15;
    public static final int DNA_COUNT_10 = 10;
    public static final String CHEYOUQUAN_TYPE = "cheyouquan";
    public static final int CONTENT_TYPE_16 = 16;
    /**
     * Both DNA keys wrap their words in double underscores. Code that stores a value under one of
     * them and code that reads it back must use the identical string, underscores included; a key
     * missing one underscore names a different entry.
     */
    public static final String DNA_BASE_ARG_KEY = "__dna_base_arg__";
    public static final String MAICHEBAODIAN_TYPE = "maichebaodian";
    public static final int CONTENT_TYPE_17 = 17;
    public static final String DNA_LEVEL_KEY = "__dna_level__";
    public static final String SATURN_TYPE = "saturn";
    public static final int CONTENT_TYPE_18 = 18;
    /**
     * COUNT_6, COUNT_500 and DNA_COUNT_10 are plain count values; no method in this class bounds
     * or checks anything against them.
     */
    public static final int COUNT_6 = 6;
    public static final String SUBJECT_TYPE = "subject";
    public static final String ENTRANCES_TYPE = "entrances";
    public static final int CONTENT_TYPE_19 = 19;
    /**
     * The four DAY_ strings and the four NIGHT_ strings declared near here use the prefix day- or
     * night- followed by small, middle, big or bigger. These are the same four size words, in the
     * same order, as the constants of the TextSize enum further down.
     */
    public static final String DAY_SMALL = "day-small";
    /**
     * Case matters here, because the value mixes lower and upper case and equals is
     * case-sensitive. WE_MEDIA_ITEM_TYPE repeats the same text with -item appended, as a separate
     * literal, so editing one of the two leaves the other unchanged.
     */
    public static final String WE_MEDIA_TYPE = "tordaRia";
    public static final int CONTENT_TYPE_20 = 20;
    public static final String DAY_MIDDLE = "day-middle";
    public static final String WE_MEDIA_ITEM_TYPE = "tordaRia-item";
    public static final int CONTENT_TYPE_21 = 21;
    public static final String DAY_BIG = "day-big";
    public static final String TOP_ARTICLES_TYPE = "top-articles";
    public static final int CONTENT_TYPE_22 = 22;
    public static final String DAY_BIGGER = "day-bigger";
    public static final String MOMENTS_TYPE = "moments";
    public static final int CONTENT_TYPE_23 = 23;
    public static final String NIGHT_SMALL = "night-small";
    public static final String SUBJECTS_TYPE = "subjects";
    public static final int CONTENT_TYPE_24 = 24;
    public static final String NIGHT_MIDDLE = "night-middle";
    public static final String BEAUTY_TYPE = "beauty";
    public static final int CONTENT_TYPE_25 = 25;
    public static final String NIGHT_BIG = "night-big";
    /**
     * TYPE_AD and its neighbours form the TYPE_ group of string tags. TYPE_BANNER among them is an
     * int, not a String, so a switch over strings cannot use it as a label, and Integer.equals
     * never matches a String.
     */
    public static final String TYPE_AD = "common-ad";
    /**
     * Holds the same text as ARTICLE_TYPE. Java interns string literals, so both fields refer to
     * the same String object, and either one matches the other under both equals and ==.
     */
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_AUDIO = "audio";
    /**
     * Holds 2, and it is the one int in the TYPE_ group. ContentType.CONTENT_TYPE_2 also holds 2,
     * so the two cannot be told apart by value.
     */
    public static final int TYPE_BANNER = 2;
    public static final String TYPE_CARD = "card";
    public static final String TYPE_QUESTION = "daily-question";
    public static final String TYPE_VIDEO = "video";
    public static final String VIDEO_FOCUS_TYPE = "video-focus";
    public static final int CONTENT_TYPE_26 = 26;
    public static final String NIGHT_BIGGER = "night-bigger";
    public static final String YI_YUAN_TYPE = "yi-yuan";
    public static final int CONTENT_TYPE_27 = 27;
    /**
     * A compile-time String constant: any class that reads it gets the text copied in when that
     * class is compiled, so a new value reaches it only after it is rebuilt.
     */
    public static final String APP_UUID = "YOUR_APP_UUID";
    public static final String GROUP_BUYING_TYPE = "group-buying";
    public static final int CONTENT_TYPE_28 = 28;
    /**
     * Each CATEGORY_ID_ name states its value after the prefix, with MINUS_ marking a negative
     * number: CATEGORY_ID_MINUS_100000 holds -100000 and CATEGORY_ID_200 holds 200.
     */
    public static final int CATEGORY_ID_MINUS_100000 = -100000;
    public static final String GAMES_TYPE = "games";
    public static final int CONTENT_TYPE_30 = 30;
    public static final int CATEGORY_ID_200 = 200;
    public static final String FUNCTIONS_TYPE = "functions";
    public static final int CONTENT_TYPE_32 = 32;
    public static final int CATEGORY_ID_215 = 215;
    /**
     * The package-name strings are compared by exact value. This library's own package is
     * TOUTIAO_PACKAGE_NAME followed by .lib, and the action strings further down begin with the
     * same text.
     */
    public static final String TOUTIAO_PACKAGE_NAME = "cn.callalin.android.qichetoutiao";
    public static final int CONTENT_TYPE_33 = 33;
    public static final int CATEGORY_ID_223 = 223;
    public static final String QICHEBAOJIA_PACKAGE_NAME = "com.solvino.qichebaojia";
    public static final int CONTENT_TYPE_34 = 34;
    public static final int CATEGORY_ID_224 = 224;
    public static final String RECOMMEND_TYPE = "recommend";
    /**
     * Two package names here extend another one by a single extra dot segment. A startsWith test
     * on the shorter name therefore also matches the longer one, and only equals tells them apart.
     */
    public static final String JIAKAO_KEHUO_PACKAGE_NAME = "com.handsgo.jiakao.android.kehuo";
    public static final int CONTENT_TYPE_35 = 35;
    public static final int CATEGORY_ID_MINUS_1 = -1;
    public static final String XIAOMI_WZ_PACKAGE_NAME = "cn.callalin.xiaomi.android.wz";
    public static final int CONTENT_TYPE_38 = 38;
    public static final int CATEGORY_ID_54 = 54;
    public static final String XIAOMI_PACKAGE_NAME = "cn.callalin.xiaomi.android";
    public static final int CONTENT_TYPE_29 = 29;
    public static final int CATEGORY_ID_50 = 50;
    public static final String KAKA_PACKAGE_NAME = "cn.callalin.kaka.android";
    public static final int CONTENT_TYPE_31 = 31;
    public static final int CATEGORY_ID_27 = 27;
    /**
     * An underscore-wrapped key. The code that writes the value it names and the code that reads
     * it must use this exact text.
     */
    public static final String HAS_GOT_CATEGORY_TIME_KEY = "__save__has_got_category_time__";
    public static final int CONTENT_TYPE_36 = 36;
    public static final int CATEGORY_ID_81 = 81;
    /**
     * Holds the same text as TYPE_ARTICLE, so a test against either constant accepts exactly the
     * same input.
     */
    public static final String ARTICLE_TYPE = "article";
    public static final int CONTENT_TYPE_37 = 37;
    public static final int CATEGORY_ID_5 = 5;
    /**
     * CATEGORY_STATE_0 to CATEGORY_STATE_3 hold 0 to 3. They are declared in the order 0, 3, 1, 2;
     * only their values matter, not where they sit in the class.
     */
    public static final int CATEGORY_STATE_0 = 0;
    public static final int CONTENT_TYPE_39 = 39;
    public static final int CATEGORY_ID_MINUS_2 = -2;
    public static final int CATEGORY_STATE_3 = 3;
    public static final int CONTENT_TYPE_40 = 40;
    public static final int CATEGORY_ID_MINUS_3 = -3;
    public static final int CATEGORY_STATE_1 = 1;
    public static final int CONTENT_TYPE_41 = 41;
    public static final int CATEGORY_ID_19 = 19;
    public static final int CATEGORY_STATE_2 = 2;
    public static final int CONTENT_TYPE_42 = 42;
    public static final int CATEGORY_ID_100 = 100;
    /**
     * Holds -2, the same value as CATEGORY_ID_MINUS_2, so a category level and a category id
     * cannot be told apart by value alone.
     */
    public static final int CATEGORY_LEVEL_MINUS_2 = -2;
    public static final int CONTENT_TYPE_43 = 43;
    /**
     * A fixed short link, kept as a compile-time constant. It is not built from ServerUrls or from
     * any other field here, so changing those leaves it untouched.
     */
    public static final String SHORT_URL_HOME = "http://short.example/72Cvy";
    public static final int CATEGORY_LEVEL_3 = 3;
    public static final int CONTENT_TYPE_44 = 44;
    public static final int CATEGORY_ID_1 = 1;
    /**
     * The digits are part of the key text itself, so a value saved under this key is found only
     * with this exact string.
     */
    public static final String GUIDE_KEY_4_1_6 = "guide_key_for_4_1_6";
    public static final int CATEGORY_LEVEL_4 = 4;
    public static final int CONTENT_TYPE_45 = 45;
    /**
     * A JSON array of four objects, each with icon, title and clickUrl keys, joined at compile
     * time from four literals. When editing, keep the comma that separates each object from the
     * next. Without it the whole text is no longer valid JSON, and a parser rejects the entire
     * array, not just one entry. Whitespace between the pieces makes no difference.
     */
    public static final String NAV_MENU_JSON = "[ { \"icon\": \"\", \"title\": \"有奖试驾\", \"clickUrl\": \"http://applet.appvendor.example/product/shijia.appvendor.example\" }, " +
            "{ \"icon\": \"\", \"title\": \"车主优惠\", \"clickUrl\": \"http://applet.appvendor.example/product/shenghuoyouhui.appvendor.example\" }," +
            "{ \"icon\": \"\", \"title\": \"有车一族\", \"clickUrl\": \"http://applet.appvendor.example/product/advert.appvendor.example/youcheyizu\" }, " +
            "{ \"icon\": \"\", \"title\": \"驾考宝典\", \"clickUrl\": \"http://d.drivingexam.example\" }]";
    /**
     * Not final: it starts at 1 and any code may assign it. Readers get whatever was last stored,
     * not a value fixed at compile time.
     */
    public static int callalinAppId = 1;
    public static final String UNIVERSAL_TYPE = "universal";
    /**
     * Each action string here is written out as a full literal, not built from
     * TOUTIAO_PACKAGE_NAME, so changing that constant does not change any action. Senders and
     * receivers match them by exact text only.
     */
    public static final String REMOVE_SUBSCRIBE_ACTION = "cn.callalin.android.qichetoutiao.remove_subscribe";
    public static final int CONTENT_TYPE_46 = 46;
    /**
     * Unlike the other action strings around it, this one carries no package prefix.
     */
    public static final String REFRESH_LIST_VIEW_ACTION = "refresh_list_view";
    public static final String ADD_SUBSCRIBE_ACTION = "cn.callalin.android.qichetoutiao.add_subscribe";
    public static final int CONTENT_TYPE_47 = 47;
    public static final String SYNC_SUBSCRIBE_ACTION = "cn.callalin.android.qichetoutiao.sync_subscribe";
    public static final int CONTENT_TYPE_48 = 48;
    public static final String CAR_STATE_CHANGED_ACTION = "cn.callalin.android.qichetoutiao.car_state_changeds";
    public static final int CONTENT_TYPE_49 = 49;
    /**
     * SUBSCRIBE_STATE_0 to SUBSCRIBE_STATE_5 hold 0 to 5, the same values as TAB_STATE_0 to
     * TAB_STATE_5.
     */
    public static final int SUBSCRIBE_STATE_0 = 0;
    public static final int CONTENT_TYPE_50 = 50;
    public static final int SUBSCRIBE_STATE_1 = 1;
    public static final int CONTENT_TYPE_51 = 51;
    /**
     * A single-bit mask, 1 << 10. CODE_2048 is 1 << 11, so the two masks never overlap, and a
     * value carrying both flags is 1024 | 2048 = 3072.
     */
    public static final int CODE_1024 = 1024;
    public static final int SUBSCRIBE_STATE_2 = 2;
    public static final int CONTENT_TYPE_52 = 52;
    public static final int CODE_2048 = 2048;
    public static final int SUBSCRIBE_STATE_3 = 3;
    public static final int CONTENT_TYPE_53 = 53;
    /**
     * TAB_STATE_0 to TAB_STATE_5 are declared apart from one another, with other families in
     * between; together they still cover 0 to 5 with no gaps.
     */
    public static final int TAB_STATE_0 = 0;
    public static final int SUBSCRIBE_STATE_4 = 4;
    public static final int CONTENT_TYPE_54 = 54;
    public static final int TAB_STATE_4 = 4;
    public static final int SUBSCRIBE_STATE_5 = 5;
    public static final int CONTENT_TYPE_55 = 55;
    public static final String JIAKAO_PACKAGE_NAME = "com.handsgo.jiakao.android";
    public static final int TAB_STATE_2 = 2;
    public static final int COUNT_500 = 500;
    public static final int CONTENT_TYPE_56 = 56;
    public static final int TAB_STATE_3 = 3;
    /**
     * POSITION_0 and POSITION_4 hold 0 and 4. Nothing in this class checks them against any array
     * length.
     */
    public static final int POSITION_0 = 0;
    public static final int CONTENT_TYPE_57 = 57;
    public static final int TAB_STATE_1 = 1;
    public static final int POSITION_4 = 4;
    public static final int CONTENT_TYPE_60 = 60;
    /**
     * Not final, and an array. The field can be pointed at a new array, and its one element, which
     * starts at 0, can be overwritten. Either change is seen by every reader in the process.
     */
    public static int[] ARTICLE_FLAGS = new int[]{0};
    /**
     * A writable one-element array whose only entry is TOUTIAO_PACKAGE_NAME followed by
     * .ARTICLE_DETAILS in upper case. Like ARTICLE_FLAGS, any code can replace it or edit it at
     * run time.
     */
    public static String[] ARTICLE_DETAIL_ACTIONS = {"cn.callalin.android.qichetoutiao.ARTICLE_DETAILS"};
    /**
     * Evaluated once, when the class initialises, from the running device's API level: level 18
     * gives false and level 19 gives true. It is not a compile-time constant, so other classes
     * read the live field rather than a copied value. translucentStatusBar, declared further down,
     * is initialised from this field and has to stay below it, because Java rejects a simple-name
     * forward reference in a field initialiser.
     */
    public static final boolean IS_SDK_19_OR_HIGHER = Build.VERSION.SDK_INT >= 19;
    /**
     * Also fixed at class initialisation. Wherever IS_SDK_19_OR_HIGHER is true this is true as
     * well, since 19 is at least 16.
     */
    public static final boolean IS_SDK_16_OR_HIGHER = Build.VERSION.SDK_INT >= 16;

    // 是否设置了 1024 标志位
    public static final boolean isBit1024(int bit) {
        // The bit > 0 guard turns every zero or negative input into false before the mask is
        // tested. Examples: 1024 and 3072 give true; 2048 and 0 give false; -1 gives false even
        // though all of its bits, bit 10 included, are set.
        return bit > 0 && (bit & CODE_1024) == CODE_1024;
    }

    // 是否设置了 2048 标志位
    public static final boolean isBit2048(int bit) {
        // The same shape as isBit1024, but testing bit 11. For example, 2048, 3072 and 4095 give
        // true and 1024 gives false. -2048, whose two's-complement form has bit 11 set, still
        // gives false because of the sign guard.
        return bit > 0 && (bit & CODE_2048) == CODE_2048;
    }

    /**
     * Answers with a chain of equality tests against nine fixed codes: 52 to 57, 60, 61 and 62.
     * The order of the terms does not affect the result, and a new special code has to be added as
     * one more term.
     */
    public static boolean isSpecialChannel(int id) {
        // Examples: 53 and 62 give true, while 58, 59, 63 and any other int give false.
        // isArticleType accepts none of these nine codes, so no value passes both predicates.
        return id == CONTENT_TYPE_52 ||
                id == CONTENT_TYPE_53 ||
                id == CONTENT_TYPE_60 ||
                id == CONTENT_TYPE_56 ||
                id == CONTENT_TYPE_62 ||
                id == CONTENT_TYPE_57 ||
                id == CONTENT_TYPE_54 ||
                id == CONTENT_TYPE_61 ||
                id == CONTENT_TYPE_55;
    }

    /**
     * Accepts eighteen codes: 18 through 28, plus 30, 32, 33, 34, 35, 38 and 64. Every other int,
     * including zero and negatives, gives false.
     */
    public static boolean isArticleType(int contentType) {
        // Examples: 18, 28 and 64 give true; 29, 31, 36, 37 and 39 give false even though they lie
        // between accepted codes. The terms are not in numeric order, so check the whole list
        // before adding a code, or a duplicate is easy to miss.
        return contentType == CONTENT_TYPE_19 || contentType == CONTENT_TYPE_20 || contentType == CONTENT_TYPE_18
                || contentType == CONTENT_TYPE_24 || contentType == CONTENT_TYPE_21 || contentType == CONTENT_TYPE_26
                || contentType == CONTENT_TYPE_22 || contentType == CONTENT_TYPE_64 || contentType == CONTENT_TYPE_25
                || contentType == CONTENT_TYPE_23 || contentType == CONTENT_TYPE_27 || contentType == CONTENT_TYPE_30
                || contentType == CONTENT_TYPE_32 || contentType == CONTENT_TYPE_33 || contentType == CONTENT_TYPE_34
                || contentType == CONTENT_TYPE_35 || contentType == CONTENT_TYPE_38 || contentType == CONTENT_TYPE_28;
    }

    /**
     * Event names for statistics. Names without a format specifier are used as they stand. Names
     * containing %s or %1$s are templates for String.format, which needs an argument for each
     * specifier and throws MissingFormatArgumentException if one is missing.
     */
    public static class StatEvents {
        /**
         * Unlike the other names in this group, which are written with Unicode escapes, this one
         * is plain ASCII text.
         */
        public static final String ACTION_CLICK = "toutiao-click-2";
        /**
         * javac turns each backslash-u escape into its character before parsing. The stored value
         * is therefore the decoded text, and its length counts characters, not six-character
         * escape sequences. Anything compared with it must hold that decoded text.
         */
        public static final String STAT_NEWS_IMAGE_ARTICLE_SHARE = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u56fe\u7247\u65b0\u95fb\uff09-\u5206\u4eab";
        public static final String STAT_SELF_MEDIA_PV = "\u81ea\u5a92\u4f53\u9875\u9762-\u603bPV";
        /**
         * One of eleven channel-click templates scattered through this class: 1_TO_5 through
         * 46_TO_50 in steps of five, plus OVER_50. Each has a single %s, so
         * String.format(template, name) puts name in place of %s and leaves the rest of the text
         * unchanged.
         */
        public static final String STAT_CHANNEL_CLICK_21_TO_25 = " \u5934\u6761-%s\u9891\u9053--21\u523025-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_DETAIL_WE_MEDIA_UNSUBSCRIBE = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u81ea\u5a92\u4f53\u53f7-\u53d6\u6d88\u8ba2\u9605-\u603b\u6b21\u6570";
        public static final String STAT_ACTIVATE_COPY_QR_CLICK_UV = "\u6fc0\u6d3b\u9875\u9762-\u590d\u5236\u4e8c\u7ef4\u7801\u56fe\u7247\u70b9\u51fb\u603b\u6570UV";
        public static final String STAT_FLASH_DETAIL_SERIES_TAB_PV = "\u5feb\u62a5\u8be6\u60c5-\u8f66\u7cfbtab-pv\u603b\u91cf";
        public static final String STAT_SUBSCRIBE_CHANNEL_MY_SUBSCRIPTIONS_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u6211\u7684\u8ba2\u9605-UV";
        public static final String STAT_VIDEO_DETAIL_FORWARD_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u8f6c\u53d1\u70b9\u51fb\u6570";
        public static final String STAT_SELF_MEDIA_UV = "\u81ea\u5a92\u4f53\u9875\u9762-\u603bUV";
        public static final String STAT_CHANNEL_CLICK_26_TO_30 = "\u5934\u6761-%s\u9891\u9053--26\u523030-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_DETAIL_RELATED_VIDEO_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u76f8\u5173\u89c6\u9891--\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_GET_CODE_VIEW_CODE_CLICK = "\u83b7\u5f97\u9a8c\u8bc1\u7801-\u67e5\u770b\u9a8c\u8bc1\u7801\u6309\u94ae\u70b9\u51fb\u603b\u6570";
        public static final String STAT_FLASH_DETAIL_RELATED_TAB_PV = "\u5feb\u62a5\u8be6\u60c5-\u76f8\u5173\u5feb\u62a5tab-pv\u603b\u91cf";
        /**
         * Many events come as a PV name and a UV name. They are separate strings, so recording
         * under one does not record under the other.
         */
        public static final String STAT_SUBSCRIBE_MORE_LIST_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-PV";
        public static final String STAT_NEWS_NORMAL_ARTICLE_RELATED_SERIES_CLICK = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u666e\u901a\u65b0\u95fb\uff09-\u70b9\u51fb\u76f8\u5173\u8f66\u7cfb";
        public static final String STAT_SELF_MEDIA_SUBSCRIBE_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u8ba2\u9605\u70b9\u51fb\u603b\u6570";
        public static final String STAT_CHANNEL_CLICK_31_TO_35 = " \u5934\u6761-%s\u9891\u9053--31\u523035-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_DETAIL_RELATED_SERIES_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u76f8\u5173\u8f66\u7cfb-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACTIVITY_LOGIN_CLICK = "\u53c2\u4e0e\u6d3b\u52a8-\u70b9\u51fb\u767b\u5f55";
        public static final String STAT_FLASH_DETAIL_SERIES_TAB_ITEM_CLICK = "\u5feb\u62a5\u8be6\u60c5-\u8f66\u7cfbtab-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String STAT_SUBSCRIBE_MORE_LIST_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-UV";
        public static final String STAT_ARTICLE_DETAIL_RELATED_TAG_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u9605\u8bfb-Tag\u6807\u7b7e\u70b9\u51fb\u603b\u6570";
        public static final String STAT_SELF_MEDIA_UNSUBSCRIBE_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u53d6\u6d88\u8ba2\u9605\u70b9\u51fb\u603b\u6570";
        public static final String STAT_CHANNEL_CLICK_36_TO_40 = "\u5934\u6761-%s\u9891\u9053--36\u523040-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_DETAIL_RECOMMEND_MORE_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u76f8\u5173\u63a8\u8350-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_CAR_FUNCTION_PV = "\u7528\u8f66\u529f\u80fd-\u9875\u9762pv";
        public static final String STAT_FLASH_DETAIL_RELATED_TAB_ITEM_CLICK = "\u5feb\u62a5\u8be6\u60c5-\u76f8\u5173\u5feb\u62a5tab-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String STAT_SUBSCRIBE_MORE_LIST_SUBSCRIBE_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-\u81ea\u5a92\u4f53\u8ba2\u9605\u6309\u94ae-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_RELATED_ITEM_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u9605\u8bfb-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String STAT_SELF_MEDIA_TAG_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u6807\u7b7e\u70b9\u51fb-\u603b\u6b21\u6570";
        public static final String STAT_CHANNEL_CLICK_41_TO_45 = "\u5934\u6761-%s\u9891\u9053--41\u523045-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_LOCKED_INSTALL_CLICK = "\u89c6\u9891-\u64ad\u653e\u8fc7\u7a0b\u52a0\u9501-\u70b9\u51fb\u5b89\u88c5\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_CAR_FUNCTION_ADD_MODEL = "\u7528\u8f66\u529f\u80fd-\u8f66\u578b\u6dfb\u52a0-\u603b\u6570\u91cf";
        public static final String STAT_SUBSCRIBE_CHANNEL_BANNER_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-banner\u914d\u7f6e\u5c55\u793a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SUBSCRIBE_MORE_LIST_CONTENT_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u5217\u8868\u9875-\u81ea\u5a92\u4f53\u5185\u5bb9-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_HOT_TODAY_ITEM_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u4eca\u65e5\u70ed\u70b9-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String STAT_SELF_MEDIA_MORE_BUNDLE_POPUP_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u770b\u66f4\u591a\u5185\u5bb9\u5f39\u7a97\u6346\u7ed1-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_CHANNEL_CLICK_46_TO_50 = "\u5934\u6761-%s\u9891\u9053--46\u523050-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_END_SUBSCRIBE_CLICK = "\u89c6\u9891-\u64ad\u653e\u7ed3\u675f-\u70b9\u51fb\u8ba2\u9605\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACCIDENT_PV = "\u4e8b\u6545\u5904\u7406-\u9875\u9762pv";
        /**
         * STAT_RECOMMEND_CHANNEL_ARTICLE_CLICK, _MANUAL_REFRESH, _ENTER, _EXIT and the four _STAY_
         * names each take one %s argument. _OTHER_VIDEO_CHANNEL_CLICK and _LIVE_FLASH_CLICK take
         * none.
         */
        public static final String STAT_RECOMMEND_CHANNEL_ARTICLE_CLICK = "\u63a8\u8350\u9891\u9053\u6587\u7ae0\u70b9\u51fb\u91cf-%s";
        public static final String STAT_MY_SUBSCRIPTIONS_APPLY_CLICK = "\u5934\u6761-\u6211\u7684\u8ba2\u9605-\u7533\u8bf7\u5165\u9a7b-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_MENU_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u529f\u80fd\u952e-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SELF_MEDIA_COMMUNITY_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u793e\u533a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_CHANNEL_CLICK_OVER_50 = "\u5934\u6761-%s\u9891\u9053--50\u4ee5\u4e0a-\u70b9\u51fb\u603b\u6570";
        /**
         * The four STAT_VIDEO_CHANNEL_ templates use %1$s, which names the first argument
         * explicitly. String.format(t, "a") fills it with a, and String.format(t, "a", "b") still
         * uses a and ignores b.
         */
        public static final String STAT_VIDEO_CHANNEL_LINK_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u914d\u7f6e\u94fe\u63a5\u70b9\u51fb\u603b\u6b21";
        public static final String STAT_ACCIDENT_CALL = "\u4e8b\u6545\u5904\u7406-\u7535\u8bdd\u62e8\u6253-\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_CHANNEL_MANUAL_REFRESH = "\u63a8\u8350\u9891\u9053\u7528\u6237\u624b\u52a8\u5237\u65b0\u6b21\u6570-%s";
        public static final String STAT_DISCOVER_CAROUSEL_SWITCH_PV = "\u53d1\u73b0-\u62bc\u5b9d\u8f6e\u64ad\u5207\u6362-\u70b9\u51fbPV";
        public static final String STAT_ARTICLE_DETAIL_TOP_COLUMN_SUBSCRIBE = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u9876\u90e8\u680f\u76ee-\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String STAT_SELF_MEDIA_COMMUNITY_ITEM_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u793e\u533a-\u5217\u8868\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * Among the STAT_CHANNEL_ names, the bundle-popup, order-adjust, channel-list and
         * channel-bar names take no argument, and STAT_CHANNEL_ITEM_TYPE_CLICK takes two. Every
         * other one takes exactly one %s.
         */
        public static final String STAT_CHANNEL_ARTICLE_ITEM_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u6587\u7ae0\u5217\u8868\u5185\u5bb9";
        public static final String STAT_VIDEO_CHANNEL_REFRESH_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u6362\u4e00\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACCIDENT_FAQ_CLICK = "\u4e8b\u6545\u5904\u7406-\u5e38\u7528\u95ee\u9898-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * Takes one %s argument; used as it stands, the raw %s would remain in the text.
         */
        public static final String STAT_FUNCTION_MODULE_CLICK = "\u529f\u80fd\u6a21\u5757\u70b9\u51fb\u91cf-%s";
        public static final String STAT_DISCOVER_CAROUSEL_SWITCH_UV = "\u53d1\u73b0-\u62bc\u5b9d\u8f6e\u64ad\u5207\u6362-\u70b9\u51fbUV";
        public static final String STAT_ARTICLE_DETAIL_TOP_COLUMN_VIEW = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u9876\u90e8\u680f\u76ee-\u67e5\u770b\u603b\u6b21\u6570";
        public static final String STAT_SELF_MEDIA_ENTER_COMMUNITY_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u793e\u533a-\u8fdb\u793e\u533a\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_JOKE_CHANNEL_FAVORITE_CLICK = "\u5934\u6761-\u6bb5\u5b50\u9891\u9053-\u6536\u85cf\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_VIDEO_CHANNEL_CONTENT_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_FAQ_PV = "\u5e38\u7528\u95ee\u9898-\u9875\u9762pv";
        public static final String STAT_RECOMMEND_CHANNEL_ENTER = "\u63a8\u8350\u9891\u9053\u8fdb\u5165\u603b\u6b21\u6570-%s";
        public static final String STAT_DISCOVER_VOTE_CONTENT_PV = "\u53d1\u73b0-\u6211\u662f\u6295\u7968\u63a7\u5236-\u5185\u5bb9\u70b9\u51fbPV";
        public static final String STAT_ARTICLE_DETAIL_TITLE_WE_MEDIA_SUBSCRIBE = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6807\u9898\u4e0b\u65b9-\u81ea\u5a92\u4f53\u53f7\u8ba2\u9605-\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_SELF_MEDIA_RECOMMEND_POPUP_SHOW = "\u81ea\u5a92\u4f53\u9875\u9762-\u63a8\u8350\u8ba2\u9605\u5f39\u7a97-\u5f39\u51fa\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_CHANNEL_OTHER_VIDEO_CHANNEL_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u89c6\u9891\u5185\u5bb9\u4e0b\u65b9-\u8fdb\u5165\u5176\u4ed6\u89c6\u9891\u9891\u9053-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_CHANNEL_MODULE_CLICK = "\u5934\u6761-\u89c6\u9891\u9891\u9053-%1$s-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_FAQ_HOT_CLICK = "\u5e38\u7528\u95ee\u9898-\u70ed\u95e8\u95ee\u9898-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_CHANNEL_EXIT = "\u63a8\u8350\u9891\u9053\u9000\u51fa\u603b\u6b21\u6570-%s";
        public static final String STAT_DISCOVER_VOTE_CONTENT_UV = "\u53d1\u73b0-\u6211\u662f\u6295\u7968\u63a7\u5236-\u5185\u5bb9\u70b9\u51fbUV";
        public static final String STAT_ARTICLE_DETAIL_NIGHT_MODE_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u529f\u80fd\u952e-\u591c\u95f4\u6a21\u5f0f-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_SELF_MEDIA_RECOMMEND_POPUP_SUBSCRIBE = "\u81ea\u5a92\u4f53\u9875\u9762-\u63a8\u8350\u8ba2\u9605\u5f39\u7a97-\u8ba2\u9605\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_CHANNEL_LIVE_FLASH_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u76f4\u64ad\u5feb\u62a5-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_VIDEO_DETAIL_PV = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u603bPV";
        public static final String STAT_FAQ_COMMON_CLICK = "\u5e38\u7528\u95ee\u9898-\u5e38\u7528\u95ee\u9898-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * The four stay-time templates (30S, 60S, 90S and OVER_90S) take one %s each. This class
         * holds no rule for choosing among them.
         */
        public static final String STAT_RECOMMEND_CHANNEL_STAY_30S = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0830\u79d2\u4ee5\u5185\uff09-%s";
        public static final String STAT_VOTE_LIST_PV = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u9875\u9762PV";
        public static final String STAT_NEWS_TOPIC_SHARE = "\u65b0\u95fb-\u65b0\u95fb\u4e13\u9898-\u5206\u4eab";
        public static final String STAT_SELF_MEDIA_RECOMMEND_POPUP_IGNORE = "\u81ea\u5a92\u4f53\u9875\u9762-\u63a8\u8350\u8ba2\u9605\u5f39\u7a97-\u5ffd\u7565\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SUBSCRIBE_CHANNEL_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u603bPV";
        public static final String STAT_VIDEO_DETAIL_UV = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u603bUV";
        /**
         * Of the search names, only STAT_SEARCH_RESULT_PV and STAT_SEARCH_RESULT_ITEM_CLICK are
         * templates, each with one %s; the other search names take no argument.
         */
        public static final String STAT_SEARCH_RESULT_PV = "\u641c\u7d22\u7ed3\u679c-%s-pv";
        public static final String STAT_RECOMMEND_CHANNEL_STAY_60S = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0860\u79d2\u4ee5\u5185\uff09-%s";
        public static final String STAT_VOTE_LIST_UV = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u9875\u9762UV";
        public static final String STAT_NEWS_TOPIC_NEWS_CLICK = "\u65b0\u95fb-\u65b0\u95fb\u4e13\u9898-\u70b9\u51fb\u65b0\u95fb";
        public static final String STAT_SWITCH_CHANNEL_BY_CLICK = "\u5934\u6761-\u603b\u6570\u636e--\u5207\u6362\u9891\u9053\uff08\u70b9\u51fb\u5207\u6362\uff09\u603b\u6570";
        public static final String STAT_SUBSCRIBE_CHANNEL_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u603bUV";
        public static final String STAT_VIDEO_DETAIL_PAST_PROGRAM_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u5f80\u671f\u8282\u76ee-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_RESULT_ITEM_CLICK = "\u641c\u7d22\u7ed3\u679c-%s-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_CHANNEL_STAY_90S = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0890\u79d2\u4ee5\u5185\uff09-%s";
        public static final String STAT_VOTE_LIST_CONTENT_CLICK = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_NEWS_VIDEO_ALBUM_VIDEO_CLICK = "\u65b0\u95fb-\u89c6\u9891\u4e13\u8f91-\u70b9\u51fb\u89c6\u9891";
        public static final String STAT_SWITCH_CHANNEL_BY_SWIPE = "\u5934\u6761-\u603b\u6570\u636e--\u5207\u6362\u9891\u9053\uff08\u5de6\u6ed1\u3001\u53f3\u6ed1\u5207\u6362\uff09\u603b\u6570";
        public static final String STAT_SUBSCRIBE_CHANNEL_ITEM_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String STAT_VIDEO_DETAIL_MORE_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_RESULT_WE_MEDIA_CONTENT_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5934\u6761\u53f7-\u81ea\u5a92\u4f53\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_CHANNEL_STAY_OVER_90S = "\u63a8\u8350\u9891\u9053\u505c\u7559\u65f6\u957f\uff0890\u79d2\u53ca\u4ee5\u4e0a\uff09-%s";
        public static final String STAT_VOTE_LIST_VOTE_CLICK = "\u6211\u662f\u6295\u7968\u63a7-\u5217\u8868\u9875-\u6295\u7968\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_DETAIL_GALLERY_AVATAR_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u56fe\u96c6-\u81ea\u5a92\u4f53\u53f7\u5934\u50cf-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ADD_CHANNEL = "\u5934\u6761-\u603b\u6570\u636e--\u6dfb\u52a0\u9891\u9053\uff08\u70b9\u51fb + \u53f7\uff09";
        public static final String STAT_SUBSCRIBE_CHANNEL_EDITOR_PICK_SUBSCRIBE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u7f16\u8f91\u63a8\u8350\u8ba2\u9605\u53f7-\u8ba2\u9605\u603b\u6570\u91cf";
        public static final String STAT_VIDEO_DETAIL_COMMENTARY_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u56fe\u6587\u89e3\u8bf4-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_RESULT_WE_MEDIA_SUBSCRIBE = "\u641c\u7d22\u7ed3\u679c-\u5934\u6761\u53f7-\u8ba2\u9605\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_SUGGESTION_SHOW = "\u641c\u7d22\u5217\u8868-\u5217\u8868\u8054\u60f3\u5217\u8868-\u51fa\u73b0\u5c55\u793a\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_DETAIL_GALLERY_MENU_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u56fe\u96c6-\u529f\u80fd\u952e\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_TRIGGER = "\u5934\u6761-\u603b\u6570\u636e--\u89e6\u53d1\u641c\u7d22\u529f\u80fd";
        public static final String STAT_SUBSCRIBE_CHANNEL_ENTER_WE_MEDIA_PAGE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8fdb\u5165\u81ea\u5a92\u4f53\u4e2a\u4eba\u9875\u9762\u603b\u6570\u91cf";
        public static final String STAT_VIDEO_END_RECOMMEND_SHOW = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u5c55\u793a\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_RESULT_ALL_SUBSCRIBE = "\u641c\u7d22\u7ed3\u679c-\u5168\u90e8-\u8ba2\u9605\u53f7-\u8ba2\u9605\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_SUGGESTION_CLICK = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u8054\u60f3\u5217\u8868-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_GALLERY_DETAIL_PV = "\u6587\u7ae0-\u56fe\u96c6\u8be6\u60c5-\u6d4f\u89c8\u603bPV";
        public static final String STAT_SEARCH_SUBMIT = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u529f\u80fd-\u63d0\u4ea4\u641c\u7d22\u603b\u6570\u91cf";
        public static final String STAT_SUBSCRIBE_MORE_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u66f4\u591a\u81ea\u5a92\u4f53\u53f7-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String STAT_VIDEO_END_RECOMMEND_VIDEO_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u89c6\u9891\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_RESULT_PAGE_PV = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u9875\u9762pv";
        public static final String STAT_SEARCH_SUGGESTION_PRICE_CLICK = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u8054\u60f3\u5217\u8868-\u8be2\u4ef7\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_GALLERY_DETAIL_UV = "\u6587\u7ae0-\u56fe\u96c6\u8be6\u60c5-\u6d4f\u89c8\u603bUV";
        public static final String STAT_SEARCH_CHANNEL_SUBMIT = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u9891\u9053\u529f\u80fd-\u63d0\u4ea4\u641c\u7d22\u603b\u6570\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u603bPV";
        public static final String STAT_VIDEO_END_PLAY_NEXT_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u64ad\u653e\u4e0b\u4e00\u4e2a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SEARCH_RESULT_PAGE_UV = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u9875\u9762uv";
        public static final String STAT_SEARCH_RESULT_COVER_TAG_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5c01\u9762\u56fe\u4e0b\u65b9-\u6807\u7b7e\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_GALLERY_PV = "\u56fe\u96c6-\u6d4f\u89c8\u603bPV";
        public static final String STAT_SEARCH_HOT_WORD_CLICK = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u529f\u80fd-\u70ed\u8bcd\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u603bUV";
        public static final String STAT_VIDEO_END_REPLAY_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u64ad\u653e\u7ed3\u675f-\u63a8\u8350\u89c6\u9891-\u91cd\u65b0\u64ad\u653e-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_DETAIL_SWIPE_MORE_COMMENTS = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u5de6\u6ed1\u770b\u66f4\u591a\u8bc4\u8bba\u6b21\u6570";
        public static final String STAT_SEARCH_RESULT_COVER_SHOW = "\u641c\u7d22\u7ed3\u679c-\u5c01\u9762\u56fe-\u51fa\u73b0\u603b\u6b21\u6570";
        public static final String STAT_GALLERY_UV = "\u56fe\u96c6-\u6d4f\u89c8\u603bUV";
        public static final String STAT_SEARCH_HISTORY_CLICK = "\u5934\u6761-\u603b\u6570\u636e--\u641c\u7d22\u529f\u80fd-\u5386\u53f2\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_SEARCH_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u529f\u80fd\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_VIDEO_LOOP_PV = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u9875\u9762pv";
        public static final String STAT_DISCOVER_DAILY_QUESTION_MORE_CLICK = "\u53d1\u73b0-\u6bcf\u65e5\u4e00\u95ee-\u66f4\u591a\u70b9\u51fb\u91cf";
        public static final String STAT_SEARCH_RESULT_COVER_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5c01\u9762\u56fe-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_GALLERY_DETAIL_BACK_CLICK = "\u56fe\u96c6-\u56fe\u96c6\u8be6\u60c5-\u4e00\u952e\u8fd4\u56de-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * Takes one %s argument.
         */
        public static final String STAT_CUSTOM_POSITION_CONTENT_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u5b9a\u4e49\u4f4d\u7f6e\u5185\u5bb9%s-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_SEARCH_SUBMIT = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u529f\u80fd\u63d0\u4ea4\u603b\u6b21\u6570";
        public static final String STAT_VIDEO_LOOP_UV = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u9875\u9762uv";
        public static final String STAT_DISCOVER_DAILY_QUESTION_CONTENT_CLICK = "\u53d1\u73b0-\u6bcf\u65e5\u4e00\u95ee-\u5185\u5bb9\u70b9\u51fb\u91cf";
        public static final String STAT_SEARCH_RESULT_LIST_SHOW = "\u641c\u7d22\u7ed3\u679c-\u5217\u8868\u6a21\u5757-\u51fa\u73b0\u603b\u6b21\u6570";
        public static final String STAT_GALLERY_RECOMMEND_PV = "\u56fe\u96c6\u76f8\u5173\u63a8\u8350\u9875-PV";
        public static final String STAT_DAILY_SELECTION_BUTTON_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u6309\u94ae\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_SEARCH_SUBSCRIBE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u7ed3\u679c\u5217\u8868\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String STAT_VIDEO_LOOP_ITEM_CLICK = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_HOT_NEWS_PUSH_SHOW = "\u5934\u6761-\u53ca\u65f6\u70ed\u70b9-\u65b0\u95fb\u63a8\u9001-\u5f39\u51fa\u603b\u6570\u91cf";
        public static final String STAT_SEARCH_RESULT_LIST_CLICK = "\u641c\u7d22\u7ed3\u679c-\u5217\u8868\u6a21\u5757-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_GALLERY_RECOMMEND_UV = "\u56fe\u96c6\u76f8\u5173\u63a8\u8350\u9875-UV";
        public static final String STAT_DAILY_SELECTION_PULL_REFRESH = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u4e0b\u62c9\u5237\u65b0\u603b\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_SEARCH_UNSUBSCRIBE = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u7ed3\u679c\u5217\u8868\u53d6\u6d88\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String STAT_VIDEO_LOOP_NEXT_CLICK = "\u89c6\u9891-\u5217\u8868\u5faa\u73af\u64ad\u653e-\u5373\u5c06\u64ad\u653e\u4e0b\u4e00\u6761-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_HOT_NEWS_PUSH_CLICK = "\u5934\u6761-\u53ca\u65f6\u70ed\u70b9-\u65b0\u95fb\u63a8\u9001-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String STAT_NOT_INTERESTED_TRIGGER = "\u4e0d\u611f\u5174\u8da3-\u89e6\u53d1\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_TITLE_SERIES_PRICE_CLICK = "\u6587\u7ae0-\u6807\u9898\u680f\u8f66\u7cfb-\u8be2\u4ef7\u6309\u94ae-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_DAILY_SELECTION_ITEM_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u603b\u70b9\u51fb\u91cf";
        /**
         * The three STAT_SUBSCRIPTION_LIST_MODULE_ templates take one %s each; the other
         * STAT_SUBSCRIPTION_LIST_ names take none.
         */
        public static final String STAT_SUBSCRIPTION_LIST_MODULE_CONTENT = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-%s\u6a21\u5757-\u8ba2\u9605\u53f7\u5185\u5bb9\u603b\u6b21\u6570";
        public static final String STAT_BEAUTY_PV = "\u52b2\u7206\u7f8e\u5973-\u9875\u9762\u603bPV";
        public static final String STAT_SUBSCRIPTION_LIST_APPLY_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u7533\u8bf7\u5165\u9a7b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_NOT_INTERESTED_SUBMIT = "\u4e0d\u611f\u5174\u8da3-\u63d0\u4ea4\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_TITLE_SERIES_CLICK = "\u6587\u7ae0-\u6807\u9898\u680f\u8f66\u7cfb-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_DAILY_SELECTION_BIG_IMAGE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u5927\u56fe\u6a21\u5757-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_MODULE_REFRESH_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-%s\u6a21\u5757-\u6362\u4e00\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_BEAUTY_UV = "\u52b2\u7206\u7f8e\u5973-\u9875\u9762\u603bUV";
        public static final String STAT_SUBSCRIPTION_LIST_MORE_APPLY_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u5404\u6a21\u5757-\u67e5\u770b\u66f4\u591a\u9875\u9762-\u7533\u8bf7\u5165\u9a7b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_TOPIC_PAGE_PV = "\u4e13\u9898\u9875-pv";
        public static final String STAT_ARTICLE_RELATED_SERIES_PRICE_CLICK = "\u6587\u7ae0-\u76f8\u5173\u8f66\u7cfb\u5217\u8868-\u8be2\u4ef7\u6309\u94ae-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_DAILY_SELECTION_SMALL_IMAGE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6bcf\u65e5\u7cbe\u9009-\u5217\u8868\u5185\u5bb9-\u5c0f\u56fe\u6a21\u5757-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_SUBSCRIPTION_LIST_MODULE_MORE_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-%s\u6a21\u5757-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * The four STAT_BEAUTY_BROWSE_ names carry no specifier and are used as they stand.
         * STAT_BEAUTY_CATEGORY_PV is the only beauty name that takes a %s argument.
         */
        public static final String STAT_BEAUTY_BROWSE_UP_TO_50 = "\u52b2\u7206\u7f8e\u5973-50\u6761\u4ee5\u5185-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String STAT_SUBSCRIPTION_LIST_SEARCH_APPLY_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u8ba2\u9605\u53f7\u5217\u8868-\u641c\u7d22\u5217\u8868-\u7533\u8bf7\u5165\u9a7b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_TOPIC_PAGE_UV = "\u4e13\u9898\u9875-uv";
        public static final String STAT_OPEN_APP_PV = "\u5934\u6761-\u603b\u6570\u636e-\u6253\u5f00\u8f66\u53cb\u5934\u6761PV";
        public static final String STAT_ARTICLE_RELATED_SERIES_MORE_CLICK = "\u6587\u7ae0-\u76f8\u5173\u8f66\u7cfb\u5217\u8868-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_CHANNEL_SWITCH_BUNDLE_POPUP_SHOW = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u5207\u6362-\u6346\u7ed1\u5f39\u7a97-\u5c55\u793a\u603b\u6b21\u6570";
        public static final String STAT_SUBSCRIBE_CHANNEL_DISPLAY_SWITCH_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u5c55\u793a\u5207\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_BEAUTY_BROWSE_51_TO_100 = "\u52b2\u7206\u7f8e\u5973-51\u6761\u81f3100\u6761-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_GALLERY_PULL_CLOSE = "\u6587\u7ae0-\u56fe\u96c6\u8be6\u60c5-\u4e0b\u62c9\u5173\u95ed\u529f\u80fd-\u4f7f\u7528\u6b21\u6570";
        public static final String STAT_TOPIC_PAGE_BANNER_CLICK = "\u4e13\u9898\u9875-banner\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_OPEN_APP_UV = "\u5934\u6761-\u603b\u6570\u636e-\u6253\u5f00\u8f66\u53cb\u5934\u6761UV";
        public static final String STAT_ARTICLE_RELATED_MODEL_SERIES_CLICK = "\u6587\u7ae0-\u76f8\u5173\u8f66\u578b\u5217\u8868-\u8f66\u7cfb-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_CHANNEL_SWITCH_BUNDLE_POPUP_CANCEL = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u5207\u6362-\u6346\u7ed1\u5f39\u7a97-\u53d6\u6d88\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SELF_MEDIA_ALL_PV = "\u81ea\u5a92\u4f53\u9875\u9762-\u5168\u90e8-\u9875\u9762PV";
        public static final String STAT_BEAUTY_BROWSE_101_TO_500 = "\u52b2\u7206\u7f8e\u5973-101\u6761\u81f3500\u6761-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String STAT_COLUMN_GLOBAL_SEARCH_CLICK = "\u5934\u6761\u680f\u76ee-\u5168\u5c40\u641c\u7d22-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_TOPIC_PAGE_TAG_CLICK = "\u4e13\u9898\u9875-\u6807\u7b7e\u70b9\u51fb\u603b\u91cf";
        /**
         * STAT_LAUNCHED_BY_PV and STAT_LAUNCHED_BY_UV take one %s each.
         */
        public static final String STAT_LAUNCHED_BY_PV = "\u5934\u6761-\u603b\u6570\u636e-%s\u5524\u8d77\u8f66\u53cb\u5934\u6761PV";
        public static final String STAT_MINE_EARN_COINS = "\u6211\u7684-\u8d5a\u53d6\u91d1\u5e01";
        public static final String STAT_CHANNEL_SWITCH_BUNDLE_POPUP_INSTALL = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u5207\u6362-\u6346\u7ed1\u5f39\u7a97-\u5b89\u88c5\u6309\u94ae-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SELF_MEDIA_VIDEO_PV = "\u81ea\u5a92\u4f53\u9875\u9762-\u89c6\u9891-\u9875\u9762PV";
        public static final String STAT_BEAUTY_BROWSE_OVER_500 = "\u52b2\u7206\u7f8e\u5973-500\u6761\u4ee5\u4e0a-\u6d4f\u89c8\u603b\u6b21\u6570";
        public static final String STAT_CHANNEL_ORDER_ADJUST = "\u5934\u6761-\u603b\u6570\u636e-\u9891\u9053\u7ba1\u7406-\u9891\u9053\u987a\u5e8f\u8c03\u6574-\u603b\u6b21\u6570";
        public static final String STAT_TOPIC_PAGE_SHARE_CLICK = "\u4e13\u9898\u9875-\u529f\u80fd\u952e-\u5206\u4eab\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_LAUNCHED_BY_UV = "\u5934\u6761-\u603b\u6570\u636e-%s\u5524\u8d77\u8f66\u53cb\u5934\u6761UV";
        public static final String STAT_MINE_EXCHANGE_MALL = "\u6211\u7684-\u5151\u6362\u5546\u57ce";
        public static final String STAT_CHANNEL_LIST_BOTTOM_BUNDLE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6240\u6709\u9891\u9053\u5217\u8868-\u5217\u8868\u5e95\u90e8\u5f39\u51fa\u6346\u7ed1\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_SELF_MEDIA_ADD_TO_DESKTOP_CLICK = "\u81ea\u5a92\u4f53\u9875\u9762-\u529f\u80fd\u952e-\u6dfb\u52a0\u5230\u684c\u9762-\u70b9\u51fb\u603b\u6b21\u6570";
        /**
         * Takes one %s argument, unlike the STAT_BEAUTY_PV and STAT_BEAUTY_UV names beside it.
         */
        public static final String STAT_BEAUTY_CATEGORY_PV = "\u52b2\u7206\u7f8e\u5973-%s-\u9875\u9762PV";
        public static final String STAT_FLOATING_SEARCH_CLICK = "\u5934\u6761-\u641c\u7d22\u60ac\u6d6e--\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_MINE_CHANNEL_SORT_ON = "\u6211\u7684-\u9891\u9053\u6392\u5e8f-\u5f00\u542f-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_NAV_TOUTIAO_PV = "\u5bfc\u822a-\u70b9\u51fb\u5934\u6761-\u603bPV";
        public static final String STAT_MINE_EXCHANGE_WITHDRAW = "\u6211\u7684-\u5151\u6362\u63d0\u73b0";
        public static final String STAT_CHANNEL_LIST_LOAD_MORE_BUNDLE_CLICK = "\u5934\u6761-\u603b\u6570\u636e-\u6240\u6709\u9891\u9053\u5217\u8868-\u4e0a\u62c9\u52a0\u8f7d\u7b56\u7565-\u5217\u8868\u5e95\u90e8\u5f39\u51fa\u6346\u7ed1\u5185\u5bb9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_HOT_WE_MEDIA_CLICK = " \u53d1\u73b0-\u70ed\u95e8\u5934\u6761\u53f7-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_ACTIVITY_PAGE_PV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u603bPV";
        public static final String STAT_FLOATING_SEARCH_DRAG = "\u5934\u6761-\u641c\u7d22\u60ac\u6d6e-\u6309\u94ae\u62d6\u52a8-\u62d6\u52a8\u603b\u6b21\u6570";
        public static final String STAT_MINE_CHANNEL_SORT_OFF = "\u6211\u7684-\u9891\u9053\u6392\u5e8f-\u5173\u95ed-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_NAV_PRICE_PV = "\u5bfc\u822a-\u70b9\u51fb\u62a5\u4ef7-\u603bPV";
        public static final String STAT_MINE_DNA = "\u6211\u7684-\u6211\u7684\u5934\u6761DNA";
        public static final String STAT_ARTICLE_DETAIL_TOP_BUNDLE_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u9876\u90e8\u6346\u7ed1-\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_EDITOR_PICK_CLICK = " \u53d1\u73b0-\u7f16\u8f91\u63a8\u8350-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_ACTIVITY_PAGE_UV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u603bUV";
        public static final String STAT_SEARCH_LIST_SUBMIT = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u63d0\u4ea4\u603b\u6b21\u6570";
        public static final String STAT_AUTO_SORT_POPUP_SHOW = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u52a8\u6392\u5e8f\u5f39\u7a97-\u5c55\u793a\u603b\u6b21\u6570";
        public static final String STAT_NAV_DISCOVER_PV = "\u5bfc\u822a-\u70b9\u51fb\u53d1\u73b0-\u603bPV";
        public static final String STAT_MINE_DNA_SKIP = "\u6211\u7684-\u6211\u7684\u5934\u6761DNA-\u8df3\u8fc7";
        public static final String STAT_ARTICLE_DETAIL_OPEN_APP_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6253\u5f00\u5934\u6761\u67e5\u770b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_24H_HOT_CLICK = "\u53d1\u73b0-24\u5c0f\u65f6\u6700\u70ed-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACTIVITY_PAGE_EXIT_NOT_LOGGED_IN_PV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u672a\u767b\u5f55\u9000\u51fa\u603bPV";
        public static final String STAT_SEARCH_LIST_PV = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u9875\u9762pv";
        public static final String STAT_AUTO_SORT_POPUP_OK = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u52a8\u6392\u5e8f\u5f39\u7a97-\u70b9\u51fb\u597d\u7684-\u603b\u6b21\u6570";
        public static final String STAT_NAV_VIDEO_PV = "\u5bfc\u822a-\u70b9\u51fb\u89c6\u9891-\u603bPV";
        public static final String STAT_MINE_WE_MEDIA_APPLY_CLICK = "\u6211\u7684-\u81ea\u5a92\u4f53\u7533\u8bf7H5\u5165\u53e3-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_VIDEO_DETAIL_OPEN_APP_CLICK = "\u6587\u7ae0-\u89c6\u9891\u8be6\u60c5-\u6253\u5f00\u5934\u6761\u67e5\u770b-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_ORIGINAL_CLICK = "\u53d1\u73b0-\u6df1\u5ea6\u539f\u521b-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String STAT_ACTIVITY_PAGE_EXIT_NOT_LOGGED_IN_UV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u672a\u767b\u5f55\u9000\u51fa\u603bUV";
        public static final String STAT_SEARCH_LIST_UV = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u9875\u9762uv";
        public static final String STAT_AUTO_SORT_POPUP_REJECT = "\u5934\u6761-\u603b\u6570\u636e-\u81ea\u52a8\u6392\u5e8f\u5f39\u7a97-\u70b9\u51fb\u4e0d\u597d-\u603b\u6b21\u6570";
        public static final String STAT_NAV_COMMUNITY_PV = "\u5bfc\u822a-\u70b9\u51fb\u793e\u533a-\u603bPV";
        public static final String STAT_MINE_SETTINGS = "\u6211\u7684-\u8bbe\u7f6e";
        public static final String STAT_ARTICLE_DETAIL_HOT_TODAY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u4eca\u65e5\u70ed\u70b9-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_ORIGINAL_MORE_CLICK = "\u53d1\u73b0-\u6df1\u5ea6\u539f\u521b-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6570\u91cf";
        public static final String STAT_ACTIVITY_PAGE_LOGIN_PV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u767b\u5f55\u603bPV";
        public static final String STAT_SEARCH_LIST_HISTORY_CLICK = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u641c\u7d22\u5386\u53f2-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_CHANNEL_RECOMMEND_MORE_CLICK = "\u5934\u6761-%s\u9891\u9053-\u63a8\u8350\u4f4d\u7684\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_NAV_TOUTIAO_UV = "\u5bfc\u822a-\u70b9\u51fb\u5934\u6761-\u603bUV";
        public static final String STAT_MINE_FAVORITES = "\u6211\u7684-\u6211\u7684\u65b0\u95fb\u6536\u85cf";
        public static final String STAT_ARTICLE_DETAIL_GALLERY_BUNDLE_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u56fe\u96c6\u6346\u7ed1-\u6309\u94ae\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_MESSAGE_BOX_CLICK = "\u53d1\u73b0-\u6d88\u606f\u76d2\u5b50\u5165\u53e3\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_ACTIVITY_PAGE_LOGIN_UV = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u767b\u5f55\u603bUV";
        public static final String STAT_SEARCH_RESULT_ADD_CHANNEL_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u60ac\u6d6e\u5c42-\u6dfb\u52a0\u9891\u9053-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_FIXED_MODULE_SHOW = "\u5934\u6761-\u56fa\u5b9a\u6a21\u5757-\u5c55\u793a\u603b\u91cf";
        public static final String STAT_NAV_PRICE_UV = "\u5bfc\u822a-\u70b9\u51fb\u62a5\u4ef7-\u603bUV";
        public static final String STAT_MINE_HISTORY = "\u6211\u7684-\u65b0\u95fb\u6d4f\u89c8\u8bb0\u5f55";
        /**
         * Holds the same escaped text as STAT_ARTICLE_DETAIL_VIDEO_PLAY_CLICK and
         * STAT_ARTICLE_VIDEO_PLAY_CLICK, so all three names produce one and the same event key.
         */
        public static final String STAT_ARTICLE_DETAIL_VIDEO_PLAY = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u89c6\u9891\u5185\u5bb9-\u70b9\u51fb\u64ad\u653e\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_24H_HOT_MORE = "\u53d1\u73b0-24\u5c0f\u65f6\u6700\u70ed-\u67e5\u770b\u66f4\u591a";
        public static final String STAT_ACTIVITY_PAGE_EXIT_ALREADY_VIP = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762\u9000\u51fa\u56e0\u4e3a\u5df2\u7ecfVIP\u72b6\u6001";
        public static final String STAT_SEARCH_RESULT_SERIES_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u76f8\u5173\u8f66\u7cfb\u6a21\u5757-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_FIXED_MODULE_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u56fa\u5b9a\u6a21\u5757-\u5185\u5bb9\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_NAV_DISCOVER_UV = "\u5bfc\u822a-\u70b9\u51fb\u53d1\u73b0-\u603bUV";
        public static final String STAT_MINE_SUBSCRIPTIONS = "\u6211\u7684-\u6211\u7684\u8ba2\u9605";
        public static final String STAT_ARTICLE_DETAIL_RELATED_GALLERY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u56fe\u96c6-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_TOPIC_REFRESH_CLICK = "\u53d1\u73b0-\u7cbe\u9009\u4e13\u9898-\u6362\u4e00\u6362-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_GET_CODE_PAGE_PV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762\u603bPV";
        public static final String STAT_SEARCH_RESULT_WE_MEDIA_MODULE_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u81ea\u5a92\u4f53\u53f7\u6a21\u5757-\u5185\u5bb9\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_WE_MEDIA_SHOW = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u81ea\u5a92\u4f53-\u5c55\u793a\u603b\u91cf";
        public static final String STAT_NAV_VIDEO_UV = "\u5bfc\u822a-\u70b9\u51fb\u89c6\u9891-\u603bUV";
        public static final String STAT_MINE_NIGHT_MODE = "\u6211\u7684-\u591c\u95f4\u6a21\u5f0f-\u4f7f\u7528\u6b21\u6570";
        public static final String STAT_ARTICLE_DETAIL_VIDEO_PLAY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u89c6\u9891\u5185\u5bb9-\u70b9\u51fb\u64ad\u653e\u603b\u6b21\u6570";
        public static final String STAT_DISCOVER_TOPIC_MORE_CLICK = "\u53d1\u73b0-\u7cbe\u9009\u4e13\u9898-\u67e5\u770b\u66f4\u591a-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_GET_CODE_PAGE_UV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762\u603bUV";
        public static final String STAT_SEARCH_RESULT_WE_MEDIA_MODULE_SUBSCRIBE = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u81ea\u5a92\u4f53\u53f7\u6a21\u5757-\u8ba2\u9605\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_WE_MEDIA_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u81ea\u5a92\u4f53-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_NAV_COMMUNITY_UV = "\u5bfc\u822a-\u70b9\u51fb\u793e\u533a-\u603bUV";
        public static final String STAT_MINE_OFFLINE_DOWNLOAD = "\u6211\u7684-\u65b0\u95fb\u79bb\u7ebf\u4e0b\u8f7d";
        public static final String STAT_CHANNEL_BUTTON_CLICK = "\u5934\u6761-%s\u9891\u9053-\u9891\u9053\u6309\u94ae-\u70b9\u51fb\u6570\u91cf";
        public static final String STAT_DISCOVER_TOPIC_CLICK = "\u53d1\u73b0-\u7cbe\u9009\u4e13\u9898-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_GET_CODE_PAGE_USER_LOGIN_PV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u7528\u6237\u767b\u5f55)\u603bPV";
        public static final String STAT_SEARCH_RESULT_WIKI_CLICK = "\u641c\u7d22-\u641c\u7d22\u7ed3\u679c\u9875-\u767e\u79d1\u6a21\u5757-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_RECOMMEND_MODULE_SHOW = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u6a21\u5757-\u5c55\u793a\u603b\u91cf";
        public static final String STAT_ARTICLE_VIDEO_PLAY_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u89c6\u9891\u5185\u5bb9-\u70b9\u51fb\u64ad\u653e\u603b\u6b21\u6570";
        public static final String STAT_MINE_CANCEL_OFFLINE_DOWNLOAD = "\u6211\u7684-\u53d6\u6d88\u65b0\u95fb\u79bb\u7ebf\u4e0b\u8f7d";
        public static final String STAT_CHANNEL_SWITCH = "\u5934\u6761-%s\u9891\u9053-\u5207\u6362\u9891\u9053";
        public static final String STAT_DISCOVER_MOMENTS_REFRESH_CLICK = "\u53d1\u73b0-\u5237\u7206\u670b\u53cb\u5708-\u6362\u4e00\u6362-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_GET_CODE_PAGE_USER_LOGIN_UV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u7528\u6237\u767b\u5f55)\u603bUV";
        public static final String STAT_SEARCH_LIST_SURPRISE_CLICK = "\u641c\u7d22-\u641c\u7d22\u5217\u8868\u9875-\u4e0b\u9762\u6709\u60ca\u559c\u5185\u5bb9\u70b9\u51fb\u603b\u6570";
        public static final String STAT_RECOMMEND_MODULE_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u7a0b\u5e8f\u63a8\u8350\u6a21\u5757-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_BACK_TO_TOP_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u70b9\u51fb\u8fd4\u56de\u9876\u90e8-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_MINE_RECOMMEND_TO_FRIENDS = "\u6211\u7684-\u63a8\u8350\u7ed9\u597d\u53cb";
        public static final String STAT_CHANNEL_UNIQUE_UV = "\u5934\u6761-%s\u9891\u9053-\u7528\u6237\u72ec\u7acbUV";
        public static final String STAT_DISCOVER_MOMENTS_MORE_CLICK = "\u53d1\u73b0-\u5237\u7206\u670b\u53cb\u5708-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_GET_CODE_PAGE_LOGGED_IN_PV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u5df2\u7ecf\u767b\u5f55)\u603bPV";
        public static final String STAT_RECOMMEND_HOT_SEARCH_WORD_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u70ed\u70b9\u641c\u7d22-\u70ed\u8bcd\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_PROGRAM_LIST_PV = "\u8282\u76ee\u5217\u8868-pv";
        public static final String STAT_ARTICLE_DETAIL_MAIN_SERIES = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u4e3b\u9898\u8f66\u7cfb";
        public static final String STAT_MINE_ACCOUNT_SECURITY = "\u6211\u7684-\u8d26\u53f7\u5b89\u5168";
        public static final String STAT_CHANNEL_NEW_USER_UV = "\u5934\u6761-%s\u9891\u9053-\u65b0\u8fdb\u7528\u6237UV";
        public static final String STAT_DISCOVER_MOMENTS_CLICK = "\u53d1\u73b0-\u5237\u7206\u670b\u53cb\u5708-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_GET_CODE_PAGE_LOGGED_IN_UV = "\u83b7\u5f97\u9a8c\u8bc1\u7801\u9875\u9762(\u5df2\u7ecf\u767b\u5f55)\u603bUV";
        public static final String STAT_MINE_CHECK_IN_CLICK = "\u6211\u7684-\u6211\u8981\u7b7e\u5230-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_PROGRAM_LIST_UV = "\u8282\u76ee\u5217\u8868-uv";
        public static final String STAT_ARTICLE_DETAIL_WIKI_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6587\u7ae0\u5185\u5bb9\u6587\u5b57\u767e\u79d1-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_MINE_WIFI_ONLY_IMAGES = "\u6211\u7684-\u4ec5wifi\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247";
        public static final String STAT_CHANNEL_BANNER_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fbbanner\u56fe";
        public static final String STAT_DISCOVER_BANNER_CLICK = "\u53d1\u73b0-banner-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACTIVATE_PAGE_PV = "\u6fc0\u6d3b\u9875\u9762\u603bPV";
        public static final String STAT_MINE_CHANNEL_MANAGE_CLICK = "\u6211\u7684-\u9891\u9053\u7ba1\u7406-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_PROGRAM_LIST_ITEM_CLICK = "\u8282\u76ee\u5217\u8868-\u5217\u8868\u5185\u5bb9\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_RELATED_SERIES = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u76f8\u5173\u8f66\u7cfb";
        public static final String STAT_MINE_WIFI_ONLY_IMAGES_OFF = "\u6211\u7684-\u4ec5wifi\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247-\u5173\u95ed";
        public static final String STAT_CHANNEL_MODULE_FUNCTION_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u6a21\u5757\u529f\u80fd\u7684\u603b\u70b9\u51fb\u91cf";
        public static final String STAT_DISCOVER_SEARCH_CLICK = "\u53d1\u73b0-\u641c\u7d22\u529f\u80fd-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACTIVATE_PAGE_UV = "\u6fc0\u6d3b\u9875\u9762\u603bUV";
        public static final String STAT_MINE_CAR_SERVICE_CLICK = "\u6211\u7684-\u8f66\u53cb\u670d\u52a1-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_PROGRAM_LIST_PUSH_ON = "\u8282\u76ee\u5217\u8868-\u5f00\u542f\u63a8\u9001\u63d0\u9192-\u603b\u6b21\u6570";
        public static final String STAT_ARTICLE_DETAIL_COMMENT_INPUT_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u8bc4\u8bba\u8f93\u5165\u6846\u70b9\u51fb\u6570";
        public static final String STAT_MINE_PUSH_ON = "\u6211\u7684-\u5f00\u542f\u63a8\u9001\u63d0\u9192\u6b21\u6570";
        /**
         * Two %s specifiers, filled in order: String.format(t, "a", "b") puts a in the first slot
         * and b in the second. Passing only one argument throws MissingFormatArgumentException.
         */
        public static final String STAT_CHANNEL_ITEM_TYPE_CLICK = "\u5934\u6761-%s\u9891\u9053-%s\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_DISCOVER_SEARCH_SUBMIT = "\u53d1\u73b0-\u641c\u7d22\u529f\u80fd-\u63d0\u4ea4-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACTIVITY_PAGE_GRAB_CLICK = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762-\u901f\u62a2\u6309\u94ae\u70b9\u51fb\u603b\u6570";
        public static final String STAT_CHANNEL_BAR_MINE_CLICK = "\u5934\u6761-\u9891\u9053\u680f-\u6211\u7684-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_PROGRAM_LIST_PUSH_OFF = "\u8282\u76ee\u5217\u8868-\u5173\u95ed\u63a8\u9001\u63d0\u9192-\u603b\u6b21\u6570";
        public static final String STAT_NEWS_IMAGE_ARTICLE_COMMENT = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u56fe\u7247\u65b0\u95fb\uff09-\u8bc4\u8bba";
        public static final String STAT_MINE_PUSH_OFF = "\u6211\u7684-\u5173\u95ed\u63a8\u9001\u63d0\u9192\u6b21\u6570";
        public static final String STAT_CHANNEL_SINGLE_BIG_IMAGE_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u5355\u5927\u56fe";
        public static final String STAT_DISCOVER_SEARCH_CANCEL = "\u53d1\u73b0-\u641c\u7d22\u529f\u80fd-\u53d6\u6d88-\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_ACTIVITY_PAGE_GRAB_INVALID_CLICK = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762-\u901f\u62a2\u6309\u94ae\u65e0\u6548\u70b9\u51fb\u603b\u6570";
        /**
         * The upgrade and add-app names (notification, splash and switch-channel variants, each
         * with a show and a click name) take one %s each.
         */
        public static final String STAT_NOTIFICATION_UPGRADE_SHOW = "\u901a\u77e5\u680f\u5347\u7ea7\u663e\u793a-%s";
        public static final String STAT_RECOMMEND_GALLERY_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u56fe\u96c6\u5185\u5bb9-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_VIDEO_DETAIL_COMMENT_INPUT_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u8bc4\u8bba\u8f93\u5165\u6846\u70b9\u51fb\u6570";
        public static final String STAT_MINE_CLEAR_CACHE = "\u6211\u7684-\u6e05\u9664\u7f13\u5b58";
        public static final String STAT_CHANNEL_SINGLE_SMALL_IMAGE_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u5355\u5c0f\u56fe";
        public static final String STAT_DISCOVER_BEAUTY_REFRESH_CLICK = "\u53d1\u73b0-\u52b2\u7206\u7f8e\u5973-\u6362\u4e00\u6362-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_ACTIVITY_PAGE_GRAB_SUCCESS = "\u53c2\u4e0e\u6d3b\u52a8\u9875\u9762-\u62a2\u5151\u6362\u7801\u6210\u529f\u603b\u6570";
        public static final String STAT_NOTIFICATION_UPGRADE_CLICK = "\u901a\u77e5\u680f\u5347\u7ea7\u70b9\u51fb-%s";
        public static final String STAT_RECOMMEND_COMMUNITY_POST_CLICK = "\u5934\u6761-\u63a8\u8350\u9891\u9053-\u793e\u533a\u8d34-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_FAVORITE_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6536\u85cf\u6309\u94ae\u70b9\u51fb\u6570";
        public static final String STAT_SELECTION_DNA_ENTRY = "\u7cbe\u9009 - DNA\u5165\u53e3";
        public static final String STAT_CHANNEL_THREE_IMAGES_CLICK = "\u5934\u6761-%s\u9891\u9053-\u70b9\u51fb\u4e09\u5c0f\u56fe";
        public static final String STAT_DISCOVER_BEAUTY_MORE_CLICK = "\u53d1\u73b0-\u52b2\u7206\u7f8e\u5973-\u67e5\u770b\u66f4\u591a-\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_VIP_CODE_DIALOG_GRAB_CLICK = "VIP\u5151\u6362\u7801\u5f39\u6846-\u70b9\u51fb\u901f\u62a2\u6309\u94ae";
        public static final String STAT_SPLASH_UPGRADE_SHOW = "\u9996\u9875\u5f00\u5c4f\u5347\u7ea7\u663e\u793a-%s";
        public static final String STAT_SUBSCRIBE_RECOMMEND_PAGE_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-PV";
        public static final String STAT_NEWS_IMAGE_ARTICLE_FAVORITE = "\u65b0\u95fb-\u6587\u7ae0\u5185\u5bb9\uff08\u56fe\u7247\u65b0\u95fb\uff09-\u6536\u85cf";
        public static final String STAT_NEWS_TOPIC_SUBSCRIBE = "\u8d44\u8baf-\u8d44\u8baf\u4e13\u9898-\u8ba2\u9605";
        public static final String STAT_CHANNEL_CLICK_1_TO_5 = " \u5934\u6761-%s\u9891\u9053--1\u52305-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_DISCOVER_BEAUTY_CLICK = "\u53d1\u73b0-\u52b2\u7206\u7f8e\u5973-\u6a21\u5757\u603b\u70b9\u51fb\u6b21\u6570";
        public static final String STAT_VIP_CODE_DIALOG_VIEW_CLICK = "VIP\u5151\u6362\u7801\u5f39\u6846-\u70b9\u51fb\u67e5\u770b\u6309\u94ae";
        public static final String STAT_SPLASH_UPGRADE_CLICK = "\u9996\u9875\u5f00\u5c4f\u5347\u7ea7\u70b9\u51fb-%s";
        public static final String STAT_SUBSCRIBE_RECOMMEND_PAGE_UV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-UV";
        public static final String STAT_VIDEO_DETAIL_FAVORITE_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u6536\u85cf\u70b9\u51fb\u6570";
        public static final String STAT_NEWS_TOPIC_UNSUBSCRIBE = "\u8d44\u8baf-\u8d44\u8baf\u4e13\u9898-\u53d6\u6d88\u8ba2\u9605";
        public static final String STAT_CHANNEL_CLICK_6_TO_10 = " \u5934\u6761-%s\u9891\u9053--6\u523010-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_DISCOVER_GAMES_CLICK = "\u53d1\u73b0-\u5c0f\u6e38\u620f\u6a21\u5757-\u5185\u5bb9\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_GET_CODE_ACTIVATE_CLICK = "\u83b7\u5f97\u9a8c\u8bc1\u7801-\u7acb\u5373\u6fc0\u6d3b\u6309\u94ae\u70b9\u51fb\u603b\u6570";
        public static final String STAT_SWITCH_CHANNEL_ADD_APP_SHOW = "\u5207\u6362\u9891\u9053\u6dfb\u52a0\u8f66\u53cb\u5934\u6761\u663e\u793a-%s";
        public static final String STAT_SUBSCRIBE_RECOMMEND_TODAY_MEDIA_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-\u4eca\u65e5\u5a92\u4f53\u63a8\u8350-\u6a21\u5757\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_FORWARD_CLICK = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u8f6c\u53d1\u70b9\u51fb\u6570";
        public static final String STAT_VIDEO_ALBUM_SUBSCRIBE = "\u8d44\u8baf-\u89c6\u9891\u4e13\u8f91-\u8ba2\u9605";
        public static final String STAT_CHANNEL_CLICK_11_TO_15 = " \u5934\u6761-%s\u9891\u9053--11\u523015-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_DETAIL_ACTION_BAR_CLICK = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u529f\u80fd\u680f\uff08\u8d5e\u8e29\u6536\u85cf\u5206\u4eab\uff09-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570";
        public static final String STAT_GET_CODE_COPY_CLICK = "\u83b7\u5f97\u9a8c\u8bc1\u7801-\u590d\u5236\u5151\u6362\u7801\u70b9\u51fb\u603b\u6570";
        public static final String STAT_SWITCH_CHANNEL_ADD_APP_CLICK = "\u5207\u6362\u9891\u9053\u6dfb\u52a0\u8f66\u53cb\u5934\u6761\u70b9\u51fb-%s";
        public static final String STAT_SUBSCRIBE_RECOMMEND_ARTICLE_CLICK = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u63a8\u8350\u9875\u9762-\u5217\u8868\u6587\u7ae0\u5185\u5bb9-\u70b9\u51fb\u603b\u91cf";
        public static final String STAT_ARTICLE_DETAIL_BOTTOM_SHARE = "\u6587\u7ae0-\u6587\u7ae0\u8be6\u60c5-\u6587\u7ae0\u5185\u5bb9\u4e0b\u65b9\u8f6c\u53d1\u603b\u6b21\u6570\uff08\u5fae\u4fe1\u3001\u670b\u53cb\u5708\u3001QQ\u597d\u53cb\uff09";
        public static final String STAT_VIDEO_ALBUM_UNSUBSCRIBE = "\u8d44\u8baf-\u89c6\u9891\u4e13\u8f91-\u53d6\u6d88\u8ba2\u9605";
        public static final String STAT_CHANNEL_CLICK_16_TO_20 = " \u5934\u6761-%s\u9891\u9053--16\u523020-\u70b9\u51fb\u603b\u6570";
        public static final String STAT_VIDEO_DETAIL_WE_MEDIA_SUBSCRIBE = "\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u81ea\u5a92\u4f53\u53f7-\u8ba2\u9605-\u603b\u6b21\u6570";
        public static final String STAT_ACTIVATE_COPY_QR_CLICK = "\u6fc0\u6d3b\u9875\u9762-\u590d\u5236\u4e8c\u7ef4\u7801\u56fe\u7247\u70b9\u51fb\u603b\u6570";
        public static final String STAT_FLASH_DETAIL_ANCHOR_TAB_PV = "\u5feb\u62a5\u8be6\u60c5-\u4e3b\u64ad\u5385tab-pv\u603b\u91cf";
        public static final String STAT_SUBSCRIBE_CHANNEL_MY_SUBSCRIPTIONS_PV = "\u5934\u6761-\u8ba2\u9605\u9891\u9053-\u6211\u7684\u8ba2\u9605-PV";
    }

    /**
     * Holds a single base address with no trailing slash, so a path appended to it must begin with
     * /.
     */
    public static final class ServerUrls {
        public static final String TELEPATHY_URL = "http://telepathy.appvendor.example";
    }

    /**
     * Ordinals follow declaration order, from SMALL at 0 to BIGGER at 3, and compareTo uses them,
     * so reordering the constants changes both. values() returns the constants in this order. The
     * trailing comma after BIGGER is legal and adds nothing.
     */
    public static enum TextSize {
        SMALL,
        MIDDLE,
        BIG,
        BIGGER,
    }

    /**
     * valueOf accepts only the exact names NON, WIFI and ALWAYS. Any other text throws
     * IllegalArgumentException and null throws NullPointerException. Ordinals run from 0 to 2 in
     * declaration order.
     */
    public static enum ImageShowMode {
        NON,
        WIFI,
        ALWAYS
    }

    /**
     * The modes start at 1, so an int field left at its default value of 0 matches none of them.
     */
    public static class DisplayMode {

        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_THREE = 3;
    }

    /**
     * Tags are matched by exact text. The separators differ between them: normal_search and
     * subscribe_channel use underscores, while the multi-word others use hyphens.
     */
    public static class Source {

        /**
         * The lower-case fields channel, detail and list each hold their own name as their value.
         */
        public static final String channel = "channel";
        public static final String detail = "detail";
        /**
         * Holds the same text as QCConst.VIDEO_LIST_TYPE, so a source tag and a type tag compare
         * equal.
         */
        public static final String VIDEO_LIST_SOURCE = "video-list";
        public static final String NORMAL_SEARCH_SOURCE = "normal_search";
        public static final String PUSH_SOURCE = "push";
        public static final String SUBSCRIBE_CHANNEL_SOURCE = "subscribe_channel";
        public static final String DISCOVERY_LIST_SOURCE = "discovery-list";
        public static final String VIDEO_DETAIL_SOURCE = "video-detail";
        public static final String DISCOVERY_ENTRANCE_SOURCE = "discovery-entrance";
        public static final String UNKNOWN_SOURCE = "unknown";
        public static final String list = "list";
    }

    /**
     * LIST_STATE_0 to LIST_STATE_5 hold 0 to 5, and LIST_STATE_10 holds 10. They share those
     * values with TAB_STATE_ and SUBSCRIBE_STATE_.
     */
    public static class ListState {

        public static final int LIST_STATE_0 = 0;
        public static final int LIST_STATE_1 = 1;
        public static final int LIST_STATE_2 = 2;
        public static final int LIST_STATE_3 = 3;
        public static final int LIST_STATE_4 = 4;
        public static final int LIST_STATE_5 = 5;
        public static final int LIST_STATE_10 = 10;
    }

    /**
     * Relative directory paths, each ending in a slash so that a file name can be appended
     * directly: VIDEOS_DIR + "a.mp4" gives QiCheTouTiao/videos/a.mp4. Each sub-path is built from
     * ROOT_DIR at compile time, so changing ROOT_DIR moves all three.
     */
    public static class Storage {

        /**
         * No leading slash, so the path is relative; the code that uses it decides what it is
         * relative to.
         */
        public static final String ROOT_DIR = "QiCheTouTiao/";
        public static final String VIDEOS_DIR = ROOT_DIR + "videos/";
        public static final String AUDIOS_DIR = ROOT_DIR + "audios/";
        public static final String IMAGES_DIR = ROOT_DIR + "images/";

        /**
         * STORAGE_TYPE_1 to STORAGE_TYPE_5 hold 1 to 5; isMediaType below splits them into two
         * groups.
         */
        public static final int STORAGE_TYPE_1 = 1;
        public static final int STORAGE_TYPE_2 = 2;
        public static final int STORAGE_TYPE_3 = 3;
        public static final int STORAGE_TYPE_4 = 4;
        public static final int STORAGE_TYPE_5 = 5;

        public static boolean isMediaType(int type) {
            // Accepts 3, 4 and 5. Rejects 1 and 2, and any other int such as 0 or 6.
            return type == STORAGE_TYPE_4 || type == STORAGE_TYPE_3 || type == STORAGE_TYPE_5;
        }
    }

    /**
     * Whether the screens draw under a translucent status bar (API 19 and up).
     */
    public static boolean translucentStatusBar = IS_SDK_19_OR_HIGHER;

    /**
     * The news categories of the "more" page, by index: id, name and icon. An id of -1 is an
     * empty cell.
     */
    public static class MoreCategory {
        /**
         * Index i of categoryIds, categoryNames and categoryIcons describes one cell. The three
         * arrays must keep the same length, nine, and the same order, because removing an entry
         * from only one would shift every later cell. For example, index 0 pairs 101 with the
         * first name and the toutiao__more_ic_xc icon.
         */
        public static final int[] categoryIds = new int[]{
                101, 102, 103, 104, 105, 106, 107, 108, -1};

        /**
         * The final empty name pairs with the -1 id at the same index.
         */
        public static final String[] categoryNames = new String[]{
                "新车",
                "导购",
                "评测",
                "用车",
                "养车",
                "行业",
                "改装",
                "赛事",
                ""};

        /**
         * The R.drawable values are resource ids generated at build time. The final 0 pairs with
         * the -1 cell, and 0 is never a valid resource id.
         */
        public static final int[] categoryIcons = new int[]{
                R.drawable.toutiao__more_ic_xc,
                R.drawable.toutiao__more_ic_dg,
                R.drawable.toutiao__more_ic_pc,
                R.drawable.toutiao__more_ic_yc,
                R.drawable.toutiao__more_ic_yangche,
                R.drawable.toutiao__more_ic_hy,
                R.drawable.toutiao__more_ic_gz,
                R.drawable.toutiao__more_ic_ss,
                0};
    }

    /**
     * The three ENTRY_IDS_ arrays hold four ids each, all taken from ALL_ENTRY_IDS. FIRST and
     * SECOND have equal contents but are separate arrays: Arrays.equals gives true, == gives
     * false, and writing to one leaves the other unchanged.
     */
    public static class HomeEntries {

        public static final int[] ENTRY_IDS_FIRST = new int[]{
                1, 2, 17, 3};

        public static final int[] ENTRY_IDS_SECOND = new int[]{
                1, 2, 17, 3};

        /**
         * THIRD shares 1 and 17 with the first two arrays and adds 13 and 19.
         */
        public static final int[] ENTRY_IDS_THIRD = new int[]{
                1, 17, 13, 19};

        /**
         * Nine ids in ascending order, the same count as ENTRY_LABELS and ENTRY_ICONS.
         */
        public static final int[] ALL_ENTRY_IDS = new int[]{
                1, 2, 3, 13, 14, 15, 17, 18, 19};

        /**
         * Nine labels, one for each entry of ENTRY_ICONS.
         */
        public static final String[] ENTRY_LABELS = new String[]{
                "看图猜车",
                "选车互助",
                "选选选车",
                "违章查询",
                "估价",
                "我要卖车",
                "新手求助",
                "超级试驾",
                "狼族越野"};

        /**
         * The trailing comma is legal Java and adds no element, so the array still holds nine
         * icons.
         */
        public static final int[] ENTRY_ICONS = new int[]{
                R.drawable.toutiao__qctt_home_ic_ktcc,
                R.drawable.toutiao__qctt_home_ic_xchd,
                R.drawable.toutiao__qctt_home_ic_xxxc,
                R.drawable.toutiao__qctt_home_ic_cwz,
                R.drawable.toutiao__qctt_home_ic_gj,
                R.drawable.toutiao__qctt_home_ic_wymc,
                R.drawable.toutiao__qctt_home_ic_ywbd,
                R.drawable.toutiao__qctt_home_ic_cjsj,
                R.drawable.toutiao__qctt_home_ic_lzyy,
        };
    }

    /**
     * Several names here repeat outer constants with the same value. For example,
     * ContentType.CONTENT_TYPE_14 and QCConst.CONTENT_TYPE_14 both hold 14 but are distinct
     * fields. Inside ContentType the simple name CONTENT_TYPE_14 means the nested field; outside
     * it, the qualifier decides which one is read.
     */
    public static class ContentType {
        /**
         * Holds 1, the same as QCConst.CONTENT_TYPE_1, so values from the two families cannot be
         * told apart.
         */
        public static final int AD = 1;
        public static final int CONTENT_TYPE_14 = 14;
        /**
         * AUDIO, VIDEO and TOPIC hold 7, 3 and 4; their declaration order does not follow their
         * values.
         */
        public static final int AUDIO = 7;
        public static final int CONTENT_TYPE_15 = 15;
        public static final int CONTENT_TYPE_16 = 16;
        public static final int CONTENT_TYPE_17 = 17;
        public static final int CONTENT_TYPE_18 = 18;
        public static final int CONTENT_TYPE_19 = 19;
        public static final int CONTENT_TYPE_20 = 20;
        public static final int CONTENT_TYPE_21 = 21;
        public static final int CONTENT_TYPE_22 = 22;
        public static final int CONTENT_TYPE_2 = 2;
        public static final int CONTENT_TYPE_25 = 25;
        public static final int CONTENT_TYPE_24 = 24;
        public static final int CONTENT_TYPE_26 = 26;
        public static final int CONTENT_TYPE_27 = 27;
        public static final int CONTENT_TYPE_28 = 28;
        public static final int CONTENT_TYPE_29 = 29;
        public static final int CONTENT_TYPE_30 = 30;
        public static final int CONTENT_TYPE_31 = 31;
        public static final int TOPIC = 4;
        public static final int VIDEO = 3;
        public static final int CONTENT_TYPE_5 = 5;
        public static final int CONTENT_TYPE_6 = 6;
        public static final int CONTENT_TYPE_8 = 8;
        public static final int CONTENT_TYPE_9 = 9;
        public static final int CONTENT_TYPE_10 = 10;
        public static final int CONTENT_TYPE_11 = 11;
        public static final int CONTENT_TYPE_12 = 12;
        public static final int CONTENT_TYPE_13 = 13;
    }
}
