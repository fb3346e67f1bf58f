/*
 * Adds a current status to the reload contract, which can be set and read back, plus a listener
 * that is told of each status change.
 */
package cn.callalin.android.butchermall.base.view.loadview;

/**
 * A view that switches between loading, error, no-data and content by status.
 */
public interface LoadView extends ReloadableView {
    void setLoadViewStatus(LoadViewStatus status);

    LoadViewStatus getLoadViewStatus();

    void setLoadViewStatusChangedListener(OnLoadViewStatusChangedListener listener);

    interface OnLoadViewStatusChangedListener {
        void onLoadViewStatusChanged(LoadViewStatus status);
    }
}
