/*
 * Carries the view's inner id and the failure, with no ad or item. It is delivered on whatever
 * thread fires it.
 */
package cn.callalin.android.sdk.advert.event.target;

/**
 * Loading the ad for the AdView with this inner id failed.
 */
public final class EventAdLoadFail extends EventBase {
    private final Throwable error;

    public EventAdLoadFail(int adViewInnerId, Throwable error) {
        super(false, adViewInnerId, null, null);
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
