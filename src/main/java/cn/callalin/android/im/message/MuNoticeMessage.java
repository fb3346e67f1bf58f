/*
 * Content that carries one Notice value, fixed at construction with no setter, so a notice message
 * never changes kind after it is made.
 */
package cn.callalin.android.im.message;

/**
 * A notice of the conversation: a subscription asked for or to confirm, the user on the other
 * side's blacklist, or the coach offline.
 */
public class MuNoticeMessage extends MuMessageContent {
    public enum Notice {
        SUBSCRIBE_RECEIVE,
        SUBSCRIBE_REQUEST,
        SUBSCRIBE_RETRY,
        IN_BLACK,
        COACH_OFFLINE
    }

    private Notice notice;

    /**
     * A null notice is stored as given; getNotice then returns null.
     */
    public MuNoticeMessage(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }
}
