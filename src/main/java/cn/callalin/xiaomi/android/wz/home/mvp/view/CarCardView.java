/*
 * What the home can ask of its car cards; CarCardPresenter drives these calls.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.xiaomi.android.wz.controller.WzController;

/**
 * The home's car cards.
 */
public interface CarCardView extends BaseView {

    /**
     * Shows the tip at targetView; despite its name, the second parameter is the home's
     * controller.
     */
    void showTip(View targetView, WzController target);

    /** Gives the car on the showing card the model picked in the car picker. */
    void updateCar(ApReturnedResultItem item);

    /** Reads the cars again, back to the first card if asked. */
    void reload(Boolean toFirstPage);
}
