/*
 * Runs the end-of-load steps on the controller of the given LoadDataRunnable, in a fixed order:
 * finishRefresh, then onRefreshComplete, then onPrepare.
 */
package app.topic;

public class CompleteRefreshRunnable
        implements Runnable {

    public final LoadDataRunnable loadDataRunnable;

    public CompleteRefreshRunnable(LoadDataRunnable loadDataRunnable) {
        this.loadDataRunnable = loadDataRunnable;
    }

    @Override
    public void run() {
        loadDataRunnable.controller.finishRefresh();
        loadDataRunnable.controller.onRefreshComplete();
        loadDataRunnable.controller.onPrepare();
    }
}
