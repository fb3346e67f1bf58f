package mvp;

import app.ui.common.PagingView;

/**
 * A list screen part a presenter reports to: the app's {@link PagingView}.
 */
public interface BaseListView extends BaseView, PagingView {
}
