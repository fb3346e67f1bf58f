package app.view;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * The tab bar view a TabPresenter binds its tab names to.
 */
public interface TabView extends BaseView {
}
