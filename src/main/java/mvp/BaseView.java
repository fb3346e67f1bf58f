package mvp;

/**
 * A screen part a presenter reports to: the app's {@link app.ui.common.BaseView}.
 */
public interface BaseView extends app.ui.common.BaseView {
}
