package mvp;

/**
 * A list screen part a presenter reports to.
 */
public interface BaseListView extends BaseView {
}
