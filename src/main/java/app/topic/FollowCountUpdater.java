/*
 * Hands the follow count from a finished follow-list response to
 * FollowListController.onCountLoaded. FollowListController posts it once per fetch.
 */
package app.topic;

import cn.callalin.android.core.api.ApiResponse;

public class FollowCountUpdater
        implements Runnable {

    public final FollowListController followListController;
    public final ApiResponse response;

    public FollowCountUpdater(FollowListController followListController, ApiResponse response) {
        this.followListController = followListController;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            final ApiResponse response = this.response;
            // Any exception while reading the count, such as missing data, is printed and
            // swallowed, so onCountLoaded is simply not called.
            followListController.onCountLoaded(response.getData().getInteger("count"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
