/*
 * A MuMessage plus its sender's UserInfo for list rows. The userInfo field stays null until set,
 * so a row has to handle its absence.
 */
package cn.callalin.android.im.model;

import cn.callalin.android.im.message.MuMessage;

/**
 * A message as the chat list shows it, with its sender's user info once known.
 */
public class UIMessage extends MuMessage {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
