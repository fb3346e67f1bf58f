/*
 * Each instance is one request to the car cards. Each constructor fills one group of fields and
 * leaves the rest null. CarCardPresenter picks the action by checking the item first, then the
 * target view, and otherwise reloads.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.xiaomi.android.wz.controller.WzController;

/**
 * What the car cards are told: read the cars again (back to the first card or not), show the
 * tip at a target, or take the model picked for the showing car.
 */
public class CarCardModel implements BaseModel {

    /**
     * Boxed, so it stays null in models built for a tip or a picked car.
     */
    private Boolean toFirstPage;
    private View targetView;
    private WzController controller;
    private ApReturnedResultItem item;

    /**
     * Reload request; this is the only constructor that sets toFirstPage.
     */
    public CarCardModel(boolean toFirstPage) {
        this.toFirstPage = toFirstPage;
    }

    public CarCardModel(View targetView, WzController controller) {
        this.targetView = targetView;
        this.controller = controller;
    }

    public CarCardModel(ApReturnedResultItem item) {
        this.item = item;
    }

    public Boolean getToFirstPage() {
        return toFirstPage;
    }

    public View getTargetView() {
        return targetView;
    }

    public WzController getController() {
        return controller;
    }

    public ApReturnedResultItem getItem() {
        return item;
    }
}
