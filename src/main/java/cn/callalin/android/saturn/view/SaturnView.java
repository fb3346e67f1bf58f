package cn.callalin.android.saturn.view;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * A view of the community that a presenter binds.
 */
public interface SaturnView extends BaseView {
}
