/*
 * Same single getView contract as BaseView, declared as a separate type.
 */
package cn.callalin.android.ui.framework.mvp;

import android.view.View;

/**
 * A view of the MVP pieces: it hands out the Android view it stands for.
 */
public interface MvpView {
    View getView();
}
