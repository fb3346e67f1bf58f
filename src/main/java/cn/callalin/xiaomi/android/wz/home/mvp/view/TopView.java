/*
 * Calls the home top's presenter can make on its view. They toggle and refresh the car cards, pass
 * tips and picked models on to them, and release resources in onDestroy.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.xiaomi.android.wz.controller.WzController;

/**
 * The top of the home: ad slots, car cards, the dial and the community block.
 */
public interface TopView extends BaseView {

    void hideCarCard();

    void showCarCard();

    void showTip(View targetView, WzController controller);

    void updateCar(ApReturnedResultItem item);

    void reloadCards();

    void hideLoadMore();

    void refreshAll();

    void showDailyMore();

    void onDestroy();
}
