/*
 * Dispraise counterpart of PraiseRunnable: it toggles through the fragment, then reuses
 * PraiseRunnable.showState so both buttons refresh from stored state.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

/**
 * Dispraises the article or takes that back, off the UI thread, and shows the new state.
 */
class UnpraiseRunnable implements Runnable {
    private final VideoDetailCommentHeaderFragment fragment;

    UnpraiseRunnable(VideoDetailCommentHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.toggleUnpraise();
        PraiseRunnable.showState(fragment);
    }
}
