/*
 * Switches the more view of the MoreLoader's controller to its loading state.
 */
package app.topic;

public class ShowMoreLoadingRunnable
        implements Runnable {

    public final MoreLoader moreLoader;

    public ShowMoreLoadingRunnable(MoreLoader moreLoader) {
        this.moreLoader = moreLoader;
    }

    @Override
    public void run() {
        moreLoader.controller.moreView.showLoading();
    }
}
