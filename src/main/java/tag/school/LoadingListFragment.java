/*
 * Base for async list fragments that covers the list with a white loading overlay while a page
 * loads. onInflated creates the overlay. onPrepareLoading shows it over the fragment's root view
 * or, when it cannot be displayed, resets the list and shows the list's own loading tip instead.
 * Both onDataLoaded and onPageLoadFailed hide the overlay and the tip, so neither stays up after a
 * load ends.
 */
package tag.school;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.saturn.ui.ListStateHelper;
import app.saturn.ui.TipsHelper;
import cn.callalin.android.saturn.view.SaturnLoadingView;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import ui.pagelist.BaseAsyncListFragment;

import java.util.List;

public abstract class LoadingListFragment<M extends BaseModel> extends BaseAsyncListFragment<M> {

    public SaturnLoadingView loadingView;

    @Override
    public void onDataLoaded(PageModel pageModel, List<M> dataList) {
        super.onDataLoaded(pageModel, dataList);
        // Both indicators are hidden because onPrepareLoading may have shown either one.
        loadingView.hide();
        TipsHelper.hideTips(refreshView, new SaturnTipsType[]{SaturnTipsType.LOADING});
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        loadingView = new SaturnLoadingView(rootView.getContext());
        loadingView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onPrepareLoading() {
        // Fall back to the list's own loading tip when the overlay cannot be shown.
        if (loadingView.cannotDisplay()) {
            ListStateHelper.resetListView(refreshView);
            TipsHelper.showTips(refreshView, SaturnTipsType.LOADING);
        } else {
            // The root view is cast to ViewGroup, so this fragment's root must be one.
            loadingView.show((ViewGroup) getView());
        }
    }

    @Override
    public void onPageLoadFailed(PageModel pageModel) {
        super.onPageLoadFailed(pageModel);
        loadingView.hide();
        TipsHelper.hideTips(refreshView, new SaturnTipsType[]{SaturnTipsType.LOADING});
    }
}
