/*
 * Adds the user id and avatar url as query parameters to a fixed page address, and opens the
 * result with the given title through WebViewUtils.
 */
package cn.callalin.android.saturn.topiclist.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.WebViewUtils;

/**
 * Opens the avatar widget page (the widgets a user can put on an avatar) for one user, with the
 * avatar it is tried on, in the app's web page screen.
 */
public class AvatarWidgetLauncher {

    public static final String AVATAR_WIDGET_URL = "http://saturn.nav.example/avatar-widget";

    private AvatarWidgetLauncher() {
    }

    public static void launch(String title, String userId, String avatarUrl) {
        Uri.Builder builder = Uri.parse(AVATAR_WIDGET_URL).buildUpon();
        // A null id or avatar is sent as an empty value; appendQueryParameter encodes both values.
        builder.appendQueryParameter("userId", userId == null ? "" : userId);
        builder.appendQueryParameter("avatar", avatarUrl == null ? "" : avatarUrl);
        Activity activity = CallalinConfig.getCurrentActivity();
        // With no current activity, the application context is used.
        Context context = activity != null ? activity : CallalinConfig.getContext();
        WebViewUtils.open(context, builder.build().toString(), title);
    }
}
