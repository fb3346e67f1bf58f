/*
 * Hosts a controller that owns all the list logic, while the fragment only wires views and
 * lifecycle. The controller is either set before the fragment starts (setController) or rebuilt in
 * onCreate by reflection from the arguments. Without a controller the page shows an error tip and
 * loads nothing. Once the view exists, the fragment calls attachViews, setupViews, onReady and
 * loadData in that order, and it passes onDestroy on.
 */
package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * The list page of a {@link CommonFetchMoreController}: a pull-to-refresh list with its loading
 * tips. A fragment made from arguments (CommonFetchMoreController.createFragment) builds its
 * controller from the class name in them and lets it restore its own values.
 */
public class CommonFetchMoreFragment extends BaseFragment {

    private CommonFetchMoreController controller;

    public void setController(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    public CommonFetchMoreController getController() {
        return controller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A controller set in code wins; reflection runs only when none was given, as for a
        // fragment rebuilt from its arguments.
        if (controller == null && getArguments() != null) {
            String className = getArguments().getString("__controller_class_name__");
            try {
                controller = (CommonFetchMoreController) Class.forName(className).newInstance();
                controller.onRestore(getArguments());
                // The back link is set after onRestore, so onRestore runs before the controller
                // knows its fragment.
                controller.fragment = this;
            } catch (Exception e) {
                LogUtils.error(e);
                // Any failure (missing class, wrong type or restore error) leaves no controller,
                // and onViewCreated then shows the error tip.
                controller = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment_common_fetch_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoadingDataTipsView tipsView = (LoadingDataTipsView) view.findViewById(R.id.loading_tips);
        if (controller == null) {
            tipsView.showTips("参数错误");
            return;
        }
        controller.attachViews(getActivity(), (SaturnPullToRefreshListView) view.findViewById(R.id.list_view), tipsView);
        controller.setupViews();
        // A colour of 0 keeps the layout's own background.
        if (controller.getBackgroundColor() != 0) {
            view.setBackgroundColor(controller.getBackgroundColor());
        }
        controller.onReady();
        // The loading tip shows only when the controller asks for it; otherwise the tips view is
        // hidden before the first load.
        if (controller.isTipVisible()) {
            tipsView.showLoading();
        } else {
            tipsView.hide();
        }
        controller.loadData();
    }

    /**
     * The list starts again from its first page.
     */
    public void reset() {
        if (controller == null) {
            return;
        }
        // Clearing the cursor sends the next loadData to the first page. Without a view, only the
        // cursor is reset, and onViewCreated loads later.
        controller.setCursor(null);
        if (getView() != null) {
            controller.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    @Override
    public String getStatName() {
        return "通用列表";
    }
}
