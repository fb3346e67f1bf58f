/*
 * The contract a like control must meet: whether it can be liked, and the count it shows.
 */
package cn.callalin.android.saturn.view;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * A like (zan) control: whether it can still be liked and the like count it shows.
 */
public interface ZanView extends BaseView {
    void setZanble(boolean zanble);

    void setZanCount(String zanCount);
}
