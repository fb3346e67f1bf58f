/*
 * Presenter base that holds its view for life; subclasses fill the view from each model given to
 * bind.
 */
package cn.callalin.android.ui.framework.mvp;

/**
 * Binds a model to the view it was made with.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public abstract void bind(M model);
}
