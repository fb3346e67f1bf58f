/*
 * The view calls OnReloadListener.onReload, on the one listener set here, when the user asks to
 * load again.
 */
package cn.callalin.android.butchermall.base.view.loadview;

/**
 * A view that offers to load again (an error view's retry).
 */
public interface ReloadableView {
    void setOnReloadListener(OnReloadListener listener);

    interface OnReloadListener {
        void onReload();
    }
}
