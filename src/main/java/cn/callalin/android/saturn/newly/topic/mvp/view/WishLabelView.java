package cn.callalin.android.saturn.newly.topic.mvp.view;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * The label row of a wish topic.
 */
public interface WishLabelView extends BaseView {
}
