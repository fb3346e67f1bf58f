/*
 * Wraps a changed draft with an optional source; the one-argument constructor leaves from null,
 * and from stays settable after construction while the draft reference is final.
 */
package cn.callalin.android.saturn.event;

import cn.callalin.android.saturn.db.data.DraftData;

/**
 * A draft changed; from is the object that changed it (null when unknown), so the sender can skip
 * its own event.
 */
public class DraftDataUpdateEvent {
    private final DraftData draftData;
    private Object from;

    public DraftDataUpdateEvent(DraftData draftData) {
        this(draftData, null);
    }

    public DraftDataUpdateEvent(DraftData draftData, Object from) {
        this.draftData = draftData;
        this.from = from;
    }

    public DraftData getDraftData() {
        return draftData;
    }

    public Object getFrom() {
        return from;
    }

    public void setFrom(Object from) {
        this.from = from;
    }
}
