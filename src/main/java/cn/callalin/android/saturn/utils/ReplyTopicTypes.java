/*
 * Constants and predicates over the server's topic type codes and attribute bit mask. Types are
 * compared by equality, and several method names answer the same question. Attributes form a bit
 * mask tested with &, so one value can carry several flags. addAttr and removeAttr return a new
 * mask and leave the argument unchanged.
 */
package cn.callalin.android.saturn.utils;

/**
 * Topic types and topic attribute bits as the server sends them.
 * Publish types: 100 common, 102 help me choose, 103 vote, 105 ask, 110 report (see
 * TopicHelper.loadEnsureDraftDataFromClub); 106 make a wish, 107 redeem a wish, 108 PK, 109 repair
 * and maintenance (WOM), 111 wish label, 112 rich text.
 * Attribute bits: 1 jinghua, 2 zhiding, 4 locked, 64 hot.
 */
public class ReplyTopicTypes {

    /**
     * Type codes are compared with ==, never masked.
     */
    public static final int TYPE_COMMON = 100;
    public static final int TYPE_HELP = 102;
    public static final int TYPE_VOTE = 103;
    public static final int TYPE_ASK = 105;
    public static final int TYPE_MAKE_WISH = 106;
    public static final int TYPE_REDEEM_WISH = 107;
    public static final int TYPE_PK = 108;
    public static final int TYPE_WOM = 109;
    public static final int TYPE_REPORT = 110;
    public static final int TYPE_WISH_LABEL = 111;
    public static final int TYPE_RICH_TEXT = 112;

    /**
     * Each is a single bit, so several can be or-ed into one attribute mask.
     */
    public static final int ATTR_JINGHUA = 1;
    public static final int ATTR_ZHIDING = 2;
    public static final int ATTR_LOCKED = 4;
    public static final int ATTR_HOT = 64;

    /** Server status of a topic that is deleted or no longer exists. */
    public static final int STATUS_TOPIC_DELETED = 404;
    /** Server status of a topic that is locked by its club's managers. */
    public static final int STATUS_TOPIC_FORBIDDEN = 403;

    public static boolean isCommonTopic(int type) {
        return type == TYPE_COMMON;
    }

    /**
     * isNormal and isNormalTopic are other names for isCommonTopic. The help, vote, ask, wish, PK
     * and car-reply groups below likewise share one test per type.
     */
    public static boolean isNormal(int type) {
        return isCommonTopic(type);
    }

    public static boolean isNormalTopic(int type) {
        return isCommonTopic(type);
    }

    public static boolean isHelpTopic(int type) {
        return type == TYPE_HELP;
    }

    public static boolean isHelp(int type) {
        return isHelpTopic(type);
    }

    public static boolean isHelpType(int type) {
        return isHelpTopic(type);
    }

    public static boolean isVoteTopic(int type) {
        return type == TYPE_VOTE;
    }

    public static boolean isVote(int type) {
        return isVoteTopic(type);
    }

    public static boolean isAskTopic(int type) {
        return type == TYPE_ASK;
    }

    public static boolean isAsk(int type) {
        return isAskTopic(type);
    }

    public static boolean isAskType(int type) {
        return isAskTopic(type);
    }

    public static boolean isQuestionTopic(int type) {
        return isAskTopic(type);
    }

    public static boolean isReport(int type) {
        return type == TYPE_REPORT;
    }

    public static boolean isMakeWishType(int type) {
        return type == TYPE_MAKE_WISH;
    }

    public static boolean isRedeemWishType(int type) {
        return type == TYPE_REDEEM_WISH;
    }

    /**
     * True for both make-wish (106) and redeem-wish (107); the wish label type 111 is not counted.
     */
    public static boolean isWish(int type) {
        return isMakeWishType(type) || isRedeemWishType(type);
    }

    public static boolean isWishTopic(int type) {
        return isWish(type);
    }

    public static boolean isWishLabel(int type) {
        return type == TYPE_WISH_LABEL;
    }

    public static boolean isPkTopic(int type) {
        return type == TYPE_PK;
    }

    public static boolean isPkType(int type) {
        return isPkTopic(type);
    }

    public static boolean isWom(int type) {
        return type == TYPE_WOM;
    }

    public static boolean isRichText(int type) {
        return type == TYPE_RICH_TEXT;
    }

    /** A rich-text topic's body is html, shown in a web view. */
    public static boolean isWebTopic(int type) {
        return isRichText(type);
    }

    /** Help and vote topics keep their content (the cars) in the extra data. */
    public static boolean isExtraContentType(int type) {
        return isHelpTopic(type) || isVoteTopic(type);
    }

    /** Ask and PK topics carry data attached to the text (the ask, the sides) in the extra data. */
    public static boolean isAttachedDataType(int type) {
        return isAskTopic(type) || isPkTopic(type);
    }

    /** Help, vote and PK topics show their extra (car list, vote, pk) only on the detail page. */
    public static boolean isExtraHiddenInList(int type) {
        return isHelpTopic(type) || isVoteTopic(type) || isPkTopic(type);
    }

    /** Asks are answered, not liked: the list shows no zan for them. */
    public static boolean isZanHiddenInList(int type) {
        return isAskTopic(type);
    }

    /**
     * True only for 404 and 403; every other status answers false.
     */
    public static boolean shouldFinishOnError(int status) {
        return status == STATUS_TOPIC_DELETED || status == STATUS_TOPIC_FORBIDDEN;
    }

    /**
     * A reply carries a car (its extra data a CarForm) when it answers a help topic: the server
     * gives the reply the type of the topic it answers.
     */
    public static boolean isCarInfoType(int commentType) {
        // Compares a reply's type with TYPE_HELP. isCarTopicType, isCarFormType, isSelectCarType
        // and isSelectCarReplyType all give this same answer.
        return commentType == TYPE_HELP;
    }

    public static boolean isCarTopicType(int commentType) {
        return isCarInfoType(commentType);
    }

    public static boolean isCarFormType(int commentType) {
        return isCarInfoType(commentType);
    }

    public static boolean isSelectCarType(int commentType) {
        return isCarInfoType(commentType);
    }

    public static boolean isSelectCarReplyType(int commentType) {
        return isCarInfoType(commentType);
    }

    /**
     * Example: attr 66 (2 + 64) is zhiding and hot but not jinghua, since 66 & 1 is 0.
     */
    public static boolean isJinghua(int attr) {
        return (attr & ATTR_JINGHUA) != 0;
    }

    public static boolean isZhiding(int attr) {
        return (attr & ATTR_ZHIDING) != 0;
    }

    public static boolean isHot(int attr) {
        return (attr & ATTR_HOT) != 0;
    }

    /**
     * Example: addAttr(1, ATTR_HOT) gives 65. Adding a bit that is already set leaves the mask
     * unchanged.
     */
    public static int addAttr(int attr, int bit) {
        return attr | bit;
    }

    /**
     * Example: removeAttr(65, ATTR_JINGHUA) gives 64. Removing a bit that isn't set changes
     * nothing.
     */
    public static int removeAttr(int attr, int bit) {
        return attr & ~bit;
    }
}
