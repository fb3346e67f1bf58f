package app.ui.common;

/**
 * A screen part a {@link BasePresenter} reports to.
 */
public interface BaseView {
}
