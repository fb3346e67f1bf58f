/*
 * Event carrying whether the user's details were committed; CommitUserInfoHandler matches TYPE and
 * stores the flag as the text true or false.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.property.PropertyEvent;

/**
 * 提交用户信息事件
 */
public class CommitUserInfoEvent extends PropertyEvent {
    public static final String TYPE = "/event/yiche/commit_user_info";

    private final boolean committed;

    public CommitUserInfoEvent(boolean committed) {
        super(TYPE);
        this.committed = committed;
    }

    public boolean isCommitted() {
        return committed;
    }
}
