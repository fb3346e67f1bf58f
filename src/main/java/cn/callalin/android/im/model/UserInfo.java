/*
 * An immutable user record: all three fields are final and set once by the constructor, and none
 * is checked for null. MuNotificationManager uses the name as the title and falls back to a fixed
 * title when it is null.
 */
package cn.callalin.android.im.model;

import android.net.Uri;

/**
 * A chat user: id, name and portrait; the app tells the IM who a user id is through a
 * {@link UserInfoProvider}.
 */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    /**
     * An implementation must return null for an unknown id rather than throw, as the method's
     * comment states.
     */
    public interface UserInfoProvider {
        /** The user of that id; null when unknown. */
        UserInfo getUserInfo(String userId);
    }
}
