/*
 * Fragment base that defers initData until its view exists and it is visible to the user.
 * onCreateView sets isPrepared and calls lazyLoad, while setUserVisibleHint and onHiddenChanged
 * update isFragmentVisible and call lazyLoad again when the fragment is shown. A load runs once
 * per created view, or again after setForceLoad(true). When shouldShowLoadView returns true, the
 * content is wrapped in a StateLayout, and the show methods switch it between loading, content,
 * error and empty states.
 */
package app.ui.common;

import cn.callalin.android.core.config.BaseFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.widget.StateLayout;

/**
 * 懒加载的Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * 界面是否已经可以显示了
     */
    public boolean isPrepared;

    /**
     * Fragment的界面是否可见
     */
    public boolean isFragmentVisible;

    /**
     * 是否第一次进行数据请求
     */
    public boolean isFirstLoad = true;

    /**
     * 是否强制进行数据请求
     */
    public boolean forceLoad = false;

    /**
     * 标题
     */
    public String fragmentTitle;

    /**
     * 第一次视图可见
     */
    public boolean firstResume = true;

    /**
     * 请求状态界面
     */
    public StateLayout loadView;

    /**
     * 是否需要展示请求状态界面
     */
    public boolean shouldShowLoadView() {
        return false;
    }

    /**
     * 返回加载的状态界面
     */
    public StateLayout getLoadView() {
        return loadView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page added outside a pager and never hidden gets neither callback below, so it starts
        // from the state the fragment itself holds.
        isFragmentVisible = getUserVisibleHint() && !isHidden();

        Bundle args = getArguments();
        // An empty Bundle is treated like no arguments, so initVariables is skipped.
        if (args != null && args.size() > 0) {
            initVariables(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset on every view creation, so a view rebuilt after onDestroyView loads its data
        // again.
        isFirstLoad = true;

        // 是否显示带加载状态界面的view
        View view;
        if (shouldShowLoadView()) {
            // 由状态界面承载view
            this.loadView = new StateLayout(getContext());
            // The listener field is set by its initializer, which runs during construction, before
            // any lifecycle call.
            loadView.setOnRefreshListener(onRefreshListener);
            loadView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View views = initViews(inflater, loadView, savedInstanceState);
            loadView.addView(views);

            //展示LoadView
            loadView.showLoading();
            view = loadView;
        } else {
            view = initViews(inflater, container, savedInstanceState);
        }
        // isPrepared must be true before lazyLoad, or a fragment that is already visible would not
        // load until its next visibility change. The load happens before this view is returned, so
        // initData runs while getView() still returns null.
        this.isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * 初始化Fragment中的参数
     */
    public void initVariables(Bundle args) {
    }

    /**
     * 初始化界面控件
     *
     * @param inflater           布局填充器
     * @param container          父视图容器（状态布局父容器）
     * @param savedInstanceState 存储对象
     */
    public abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks lazyLoad while no view exists; isFirstLoad is reset only when a new view is
        // created.
        isPrepared = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    /**
     * Fragment对用户可见的时候
     */
    private void onFragmentVisible() {
        this.isFragmentVisible = true;
        lazyLoad();
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        // 用户可见时&界面已准备完毕 && firstLoad or need_refresh
        if (isPrepared() && isFragmentVisible() && (forceLoad || isFirstLoad)) {
            // Both flags are cleared before initData, so a lazyLoad triggered from inside initData
            // does not load again.
            forceLoad = false;
            isFirstLoad = false;
            initData();
        }
    }

    /**
     * Fragment用户不可见时
     */
    private void onFragmentInvisible() {
        // Hiding does not reset isFirstLoad, so showing the fragment again does not reload.
        this.isFragmentVisible = false;
    }

    /**
     * 界面加载完成初始化数据
     */
    public abstract void initData();

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public boolean isPrepared() {
        return this.isPrepared;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 设置标题
     *
     * @param fragmentTitle 标题文字
     */
    public void setTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    public String getTitle() {
        // A null or empty title comes back as "".
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }

    public StateLayout.OnRefreshListener onRefreshListener = new FragmentRefreshListener(this);

    /**
     * 刷新按钮事件监听
     */
    public void onLoadViewRefresh() {
    }

    /**
     * loadView is set only when shouldShowLoadView returned true, so these show methods apply only
     * to that setup; the last three go through getLoadView, which a subclass may override.
     */
    public void showContent() {
        loadView.showContent();
    }

    public void showLoading() {
        loadView.showLoading();
    }

    public void showError() {
        getLoadView().showError();
    }

    public void showEmpty() {
        getLoadView().showEmpty();
    }

    public void showNetError() {
        getLoadView().showNetError();
    }
}
