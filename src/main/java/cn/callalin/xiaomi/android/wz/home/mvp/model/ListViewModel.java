/*
 * Carries what the home list needs for one action: the action itself, an optional car result, a
 * controller, a list fragment and a target view. The action is the only value passed at
 * construction, and the rest stay null until a setter runs. The nested builder wraps construction
 * and exposes one chained with-method per optional field, each of which writes through the
 * matching setter.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.calmetec.builder.BaseBuilder;
import cn.callalin.xiaomi.android.wz.controller.WzController;
import cn.callalin.xiaomi.android.wz.fragment.ListFragment;
import cn.callalin.xiaomi.android.wz.home.HomeAction;

public class ListViewModel implements BaseModel {

    /**
     * Passed through the constructor, which calls the setter, so a builder-made model always has
     * the action its builder was given.
     */
    private HomeAction action;
    /**
     * Filled by withCarResult or setCarResult; a presenter reading it must handle null when
     * neither was called.
     */
    private ApReturnedResultItem carResult;
    private WzController controller;
    private ListFragment fragment;
    private View targetView;

    public ListViewModel(HomeAction action) {
        this.setAction(action);
    }

    public HomeAction getAction() {
        return action;
    }

    public void setAction(HomeAction action) {
        this.action = action;
    }

    public void setCarResult(ApReturnedResultItem carResult) {
        this.carResult = carResult;
    }

    public ApReturnedResultItem getCarResult() {
        return carResult;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setController(WzController controller) {
        this.controller = controller;
    }

    public WzController getController() {
        return controller;
    }

    public void setFragment(ListFragment fragment) {
        this.fragment = fragment;
    }

    public ListFragment getFragment() {
        return fragment;
    }

    /**
     * The constructor creates the model first, so each with-method, which dereferences model,
     * works in any order and any number of times; a later call to the same method overwrites the
     * earlier value.
     */
    public static final class ListViewModelBuilder extends BaseBuilder<ListViewModel> {
        public ListViewModelBuilder(HomeAction action) {
            this.model = new ListViewModel(action);
        }

        public ListViewModelBuilder withCarResult(ApReturnedResultItem carResult) {
            this.model.setCarResult(carResult);
            return this;
        }

        public ListViewModelBuilder withTargetView(View targetView) {
            this.model.setTargetView(targetView);
            return this;
        }

        public ListViewModelBuilder withController(WzController controller) {
            this.model.setController(controller);
            return this;
        }

        public ListViewModelBuilder withFragment(ListFragment fragment) {
            this.model.setFragment(fragment);
            return this;
        }
    }
}
