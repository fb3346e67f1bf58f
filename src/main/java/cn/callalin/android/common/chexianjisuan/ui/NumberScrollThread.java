/*
 * Animates a CheXianNumberView by changing the yLocations array it shares with the view, from a
 * background thread. After each pass it asks for a redraw with postInvalidate, which may be called
 * off the UI thread. It stops on destroy() or on an interrupt during the 30 ms sleep.
 */
package cn.callalin.android.common.chexianjisuan.ui;

/**
 * Rolls the digits of a number view without stopping: each cell's digit strip moves down and
 * starts over from the top, until destroyed.
 */
class NumberScrollThread extends Thread {

    private static final float STEP = 20f;

    private final CheXianNumberView view;
    private final float[] yLocations;
    private final float top;
    private final float bottom;
    /**
     * volatile, so a destroy() call from another thread is seen at the next check of the loop.
     */
    private volatile boolean destroyed;

    NumberScrollThread(CheXianNumberView view, float[] yLocations, float top, float bottom) {
        this.view = view;
        this.yLocations = yLocations;
        this.top = top;
        this.bottom = bottom;
    }

    void destroy() {
        destroyed = true;
    }

    @Override
    public void run() {
        while (!destroyed) {
            for (int i = 0; i < yLocations.length; i++) {
                // Later cells move faster: with 4 cells, cell 0 moves 5 and cell 3 moves 20 per
                // tick.
                yLocations[i] += STEP * (i + 1) / yLocations.length;
                // Past the bottom, a strip jumps back to the top, so the rolling never ends on its
                // own.
                if (yLocations[i] > bottom) {
                    yLocations[i] = top;
                }
            }
            view.postInvalidate();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
