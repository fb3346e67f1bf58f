package mvp;

/**
 * A screen part a presenter reports to.
 */
public interface BaseView {
}
