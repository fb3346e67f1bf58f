package cn.callalin.xiaomi.android.wz.home.mvp.view;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * An item of the home list; its view is what the list shows.
 */
public interface HomeItemView extends BaseView {
}
