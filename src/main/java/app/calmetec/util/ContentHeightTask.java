/*
 * Runnable that grows a view group's height to its measured height plus the status bar height, so
 * content can extend under the status bar.
 */
package app.calmetec.util;

import android.view.ViewGroup;

import cn.callalin.android.core.utils.AppUtils;

public final class ContentHeightTask implements Runnable {
    public final ViewGroup viewGroup;

    public ContentHeightTask(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.height = viewGroup.getMeasuredHeight() + AppUtils.getStatusBarHeight();
        viewGroup.setLayoutParams(layoutParams);
    }
}
