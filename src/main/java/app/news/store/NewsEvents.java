/*
 * Action names and extra keys shared by the notifiers and the screens listening to them. Both
 * number-changed actions carry an event id under EXTRA_EVENT_ID and its count under
 * EXTRA_EVENT_NUMBER. The private constructor prevents instances.
 */
package app.news.store;

/**
 * The local broadcasts the article database sends when its notify events change.
 */
public final class NewsEvents {
    public static final String ACTION_SIGN_UP_EVENT = "cn.callalin.android.qichetoutiao.ACTION_SIGN_UP_EVENT";
    public static final String ACTION_SUBSCRIBE_EVENT = "cn.callalin.android.qichetoutiao.ACTION_SUBSCRIBE_EVENT";
    public static final String ACTION_EVENT_NUMBER_CHANGED = "cn.callalin.android.qichetoutiao.ACTION_EVENT_NUMBER_CHANGED";
    public static final String ACTION_PARENT_EVENT_NUMBER_CHANGED = "cn.callalin.android.qichetoutiao.ACTION_PARENT_EVENT_NUMBER_CHANGED";
    public static final String EXTRA_EVENT_ID = "event_id";
    public static final String EXTRA_EVENT_NUMBER = "event_number";

    private NewsEvents() {
    }
}
