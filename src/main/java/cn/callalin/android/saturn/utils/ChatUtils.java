/*
 * Opens a private chat by appending the user id to the chat url and handing the result to
 * PageNavigator; the method returns navigate's result unchanged.
 */
package cn.callalin.android.saturn.utils;

import cn.callalin.android.core.activity.PageNavigator;

/**
 * Private chat with a user: asked of the host app by the community's chat link. The app registers
 * no chat page and leaves {@code SaturnSdk.Config.chatEnabled} off, so no row offers it.
 */
public class ChatUtils {

    public static final String CHAT_URL = "http://saturn.nav.example/chat?userId=";

    private ChatUtils() {
    }

    public static boolean startChat(String userId) {
        return PageNavigator.getInstance().navigate(CHAT_URL + userId);
    }
}
