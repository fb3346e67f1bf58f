/*
 * Each lifecycle call updates one flag and then re-checks whether the page is shown. The start
 * time is set on the first shown state, and a duration is reported on the first state that is not
 * shown.
 */
package com.solvino.qichebaojia.lib.userbehavior;

/**
 * Counts how long a page is in view: from resume (and, in a view pager, its tab being shown)
 * until pause or the tab going away, reported as the page's "浏览时长" event.
 */
public class UserBehaviorInterceptor {
    private final UserBehaviorStatProvider provider;
    private boolean resumed;
    private boolean userVisible = true;
    /**
     * 0 means no interval is open; any other value is the wall-clock start of the current
     * interval.
     */
    private long startTime;

    public UserBehaviorInterceptor(UserBehaviorStatProvider provider) {
        this.provider = provider;
    }

    public void onResume() {
        resumed = true;
        update();
    }

    public void onPause() {
        resumed = false;
        update();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        update();
    }

    private boolean isShown() {
        return resumed && (provider.getPlaceMode() != UserBehaviorStatProvider.PlaceMode.VIEW_PAGER || userVisible);
    }

    private void update() {
        if (isShown()) {
            // Only the first shown state sets the start, so a repeated onResume does not restart
            // the timing.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
        } else if (startTime > 0) {
            long duration = System.currentTimeMillis() - startTime;
            // Cleared before reporting, so a second pause in a row reports nothing.
            startTime = 0;
            UserBehaviorStatisticsUtils.onPageDuration(provider, duration);
        }
    }
}
