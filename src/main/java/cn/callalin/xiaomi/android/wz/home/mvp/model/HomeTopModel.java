/*
 * Holds the inputs for the home page's top area: a home action set at construction, plus an
 * optional car result item, target view and controller, which stay null until set. The nested
 * builder creates the model from the action and then fills the optional fields through chained
 * with-methods, each of which returns the same builder.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.calmetec.builder.BaseBuilder;
import cn.callalin.xiaomi.android.wz.controller.WzController;
import cn.callalin.xiaomi.android.wz.home.HomeAction;

public class HomeTopModel implements BaseModel {

    /**
     * The only field set by the constructor; the others are null unless a setter or builder method
     * assigns them.
     */
    private HomeAction action;

    private ApReturnedResultItem item;
    private View targetView;
    private WzController controller;

    public HomeTopModel(HomeAction action) {
        this.setAction(action);
    }

    public HomeAction getAction() {
        return action;
    }

    public void setAction(HomeAction action) {
        this.action = action;
    }

    public ApReturnedResultItem getItem() {
        return item;
    }

    public void setItem(ApReturnedResultItem item) {
        this.item = item;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public WzController getController() {
        return controller;
    }

    public void setController(WzController controller) {
        this.controller = controller;
    }

    /**
     * Builds the model in its constructor and stores it in the model field inherited from
     * BaseBuilder, so every with-method can write into it directly and return this for chaining.
     */
    public static final class HomeTopModelBuilder extends BaseBuilder<HomeTopModel> {
        public HomeTopModelBuilder(HomeAction action) {
            this.model = new HomeTopModel(action);
        }

        public HomeTopModelBuilder withItem(ApReturnedResultItem item) {
            this.model.setItem(item);
            return this;
        }

        public HomeTopModelBuilder withTargetView(View targetView) {
            this.model.setTargetView(targetView);
            return this;
        }

        public HomeTopModelBuilder withController(WzController controller) {
            this.model.setController(controller);
            return this;
        }
    }
}
