/*
 * Singleton that ties the IM to one application context. Building it registers a row provider for
 * each of the four message content classes, and the app later plugs in a UserInfo provider.
 * getUserInfo asks that provider synchronously and reports the answer through the given callback.
 */
package cn.callalin.android.im;

import android.content.Context;

import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuNoticeMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.ui.provider.MCImageMessageProvider;
import cn.callalin.android.im.ui.provider.MCMessageProvider;
import cn.callalin.android.im.ui.provider.MCNoticeMessageProvider;
import cn.callalin.android.im.ui.provider.MCTextMessageProvider;
import cn.callalin.android.im.ui.provider.MCVoiceMessageProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM's context: the application context, the row provider of each kind of message content,
 * and the app's answer to who a user id is.
 */
public class MuContext {
    /**
     * Volatile, so getInstance() without a lock sees the instance that the synchronized
     * getInstance(Context) last stored.
     */
    private static volatile MuContext instance;

    private final Context context;
    private final Map<Class<? extends MuMessageContent>, MCMessageProvider> providers = new HashMap<>();
    private UserInfo.UserInfoProvider userInfoProvider;

    private MuContext(Context context) {
        this.context = context;
        providers.put(MuTextMessage.class, new MCTextMessageProvider());
        providers.put(MuImageMessage.class, new MCImageMessageProvider());
        providers.put(MuVoiceMessage.class, new MCVoiceMessageProvider());
        providers.put(MuNoticeMessage.class, new MCNoticeMessageProvider());
    }

    /** The IM's context, made anew for another application context. */
    public static synchronized MuContext getInstance(Context context) {
        // Compares by reference. A different context builds a fresh instance, which drops any user
        // info provider set on the old one.
        if (instance == null || instance.context != context) {
            instance = new MuContext(context);
        }
        return instance;
    }

    /** The context made by the first getInstance(Context); null before. */
    public static MuContext getInstance() {
        // Returns whichever instance getInstance(Context) built last.
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public MCMessageProvider getMessageProvider(Class<? extends MuMessageContent> contentClass) {
        // Lookup is by exact class, so a subclass of a registered content class gets null.
        return providers.get(contentClass);
    }

    public void setUserInfoProvider(UserInfo.UserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    public boolean hasSetUserInfoProvider() {
        return userInfoProvider != null;
    }

    /** Asks the app's provider; error -1 when there is none or it knows no such user. */
    public void getUserInfo(String userId, ResultCallback<UserInfo> callback) {
        // The provider is called on the caller's thread, and the callback runs before this method
        // returns.
        UserInfo info = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        if (info == null) {
            callback.onError(-1);
        } else {
            callback.onSuccess(info);
        }
    }
}
