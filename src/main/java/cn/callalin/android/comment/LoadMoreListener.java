/*
 * A click listener that puts the footer into its loading state and asks RemarkActivity for the
 * next 25 remarks after lastRemarkId.
 */
package cn.callalin.android.comment;

import android.view.View;

/**
 * The "load more" footer of the remarks: loads the page after the last remark shown.
 */
public class LoadMoreListener implements View.OnClickListener {

    private final RemarkActivity activity;

    public LoadMoreListener(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFooterLoading();
        // lastRemarkId is read at click time, so each click continues from whatever value it holds
        // then.
        activity.loadRemarks(true, activity.lastRemarkId, 25);
    }
}
