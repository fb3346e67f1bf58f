/*
 * Reports a share to the statistics under the page's own name, so each page's shares are counted
 * apart.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.xiaomi.android.wz.util.ShareUtils;

/**
 * Counts a share started from a violation page.
 */
final class ShareListener implements ShareUtils.ShareCallback {

    private final BaseActivity activity;

    ShareListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShared() {
        // The label is the page's getStatName() with 分享 appended, so a page whose name is X
        // reports X分享.
        StatisticsUtils.onEvent(activity, "quanguoweizhang", activity.getStatName() + "分享");
    }
}
