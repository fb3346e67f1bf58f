/*
 * Routes each CarCardModel to exactly one call on the card view.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.presenter;

import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.xiaomi.android.wz.home.mvp.model.CarCardModel;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeCarCardView;

/**
 * Hands the car cards what the home asks of them.
 */
public class CarCardPresenter extends BasePresenter<HomeCarCardView, CarCardModel> {

    public CarCardPresenter(HomeCarCardView view) {
        super(view);
    }

    @Override
    public void bind(CarCardModel model) {
        // Order matters: a picked car wins over a tip target, and a model with neither is a
        // reload. The reload passes toFirstPage as stored, possibly null.
        if (model.getItem() != null) {
            view.updateCar(model.getItem());
        } else if (model.getTargetView() != null) {
            view.showTip(model.getTargetView(), model.getController());
        } else {
            view.reload(model.getToFirstPage());
        }
    }
}
