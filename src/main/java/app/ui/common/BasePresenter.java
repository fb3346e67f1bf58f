/*
 * Holds the view this presenter talks to, set through setView; detach does nothing here.
 */
package app.ui.common;

/**
 * 简单的Presenter实现
 */
public class BasePresenter<T extends BaseView> {
    public T mView;

    public void setView(T view) {
        this.mView = view;
    }

    public T getView() {
        return mView;
    }

    public void detach() {

    }
}
