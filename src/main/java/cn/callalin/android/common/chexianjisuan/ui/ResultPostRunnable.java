/*
 * Must run on the UI thread, since it calls invalidate directly.
 */
package cn.callalin.android.common.chexianjisuan.ui;

/** Shows a number on the view: rolling to it, or at once. */
class ResultPostRunnable implements Runnable {

    private final CheXianNumberView view;
    private final int number;
    private final boolean animation;

    ResultPostRunnable(CheXianNumberView view, int number, boolean animation) {
        this.view = view;
        this.number = number;
        this.animation = animation;
    }

    @Override
    public void run() {
        // Stops the rolling thread first, so it no longer writes yLocations while the final
        // positions are set.
        view.releaseScroller();
        view.number = number;
        if (animation) {
            view.startAnimation();
        } else {
            // Without animation, jumps straight to the positions that show the number and redraws
            // once.
            view.yLocations = view.getNumberYLocations();
            view.invalidate();
        }
    }
}
