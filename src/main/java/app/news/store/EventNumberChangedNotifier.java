/*
 * Runnable that sends ACTION_EVENT_NUMBER_CHANGED as a local broadcast, carrying the event's id
 * and the count from getEventCountRecursive. The count is computed when run, not when built, so it
 * reflects the database at that moment. It broadcasts through CallalinConfig's context, so no
 * screen is needed.
 */
package app.news.store;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.eventnotify.NotifyEventEntity;

/**
 * Tells the screens that the count of a notify event changed.
 */
class EventNumberChangedNotifier implements Runnable {
    private final ArticleDbManager manager;
    private final NotifyEventEntity event;

    EventNumberChangedNotifier(ArticleDbManager manager, NotifyEventEntity event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        Intent intent = new Intent(NewsEvents.ACTION_EVENT_NUMBER_CHANGED);
        intent.putExtra(NewsEvents.EXTRA_EVENT_ID, event.eventId);
        intent.putExtra(NewsEvents.EXTRA_EVENT_NUMBER, manager.getEventCountRecursive(event.eventId));
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }
}
