/*
 * Works like the per-event notifier but is keyed on the parent: the broadcast carries
 * parentEventId as the id and that parent's recursive count, computed when run. Listeners can tell
 * the two broadcasts apart only by their action, since the extra keys are the same.
 */
package app.news.store;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.eventnotify.NotifyEventEntity;

/**
 * Tells the screens that the count under a parent notify event changed.
 */
class ParentEventNumberChangedNotifier implements Runnable {
    private final ArticleDbManager manager;
    private final NotifyEventEntity event;

    ParentEventNumberChangedNotifier(ArticleDbManager manager, NotifyEventEntity event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        Intent intent = new Intent(NewsEvents.ACTION_PARENT_EVENT_NUMBER_CHANGED);
        intent.putExtra(NewsEvents.EXTRA_EVENT_ID, event.parentEventId);
        intent.putExtra(NewsEvents.EXTRA_EVENT_NUMBER, manager.getEventCountRecursive(event.parentEventId));
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }
}
