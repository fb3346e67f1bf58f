/*
 * Carries only the view's inner id, with no ad or item, and is delivered on the main thread.
 */
package cn.callalin.android.sdk.advert.event.target;

/**
 * The AdView with this inner id was attached to its window.
 */
public final class EventAdAttached extends EventBase {

    public EventAdAttached(int adViewInnerId) {
        super(true, adViewInnerId, null, null);
    }
}
