/*
 * Subclasses implement every operation for one push service; only initialize is shared, storing
 * the context they work with in mContext. Callers are expected to call initialize before the other
 * methods, since nothing else sets mContext.
 */
package app.pushbase;

import android.content.Context;

import java.util.List;

/**
 * One push service behind a common face: registration, account, alias, topics and the accept
 * time. A service that has no aliases or topics says so through isAliasSupported/isTopicSupported.
 */
public abstract class PushProxy {

    protected Context mContext;

    public void initialize(Context context) {
        // Prefers the application context so a long-held proxy doesn't keep an Activity alive, and
        // falls back to the given context when that is null.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract void pausePush();

    public abstract void resumePush();

    public abstract void setUserAccount(String userAccount);

    public abstract void unsetUserAccount(String userAccount);

    public abstract boolean isAliasSupported();

    public abstract void setAlias(String alias);

    public abstract void unsubscribeTopic(String topic);

    public abstract boolean isTopicSupported();

    public abstract void setTopic(String topic, String prefix);

    public abstract List<String> getTopics();

    public abstract void clearTopics();

    public abstract void setAcceptTime(int startHour, int startMin, int endHour, int endMin);

    public abstract void setTag(String tag);

    public abstract void setNotificationType(int notificationType);

    public abstract void setNotificationPolicy(boolean alertSound, boolean alertGround, boolean alertlight, boolean alertAlert,
                                               int minimumNotificationPri, int maxNotificationPri, int minNotificationIm, int maxNotificationIm);
}
