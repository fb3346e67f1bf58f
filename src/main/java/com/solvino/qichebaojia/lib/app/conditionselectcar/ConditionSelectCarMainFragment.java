/*
 * Runs a car-filter page that first shows a condition-picker child fragment and, once a search is
 * reported, adds a result fragment over it in the same container. The page implements the picker's
 * two listener interfaces. onConditionChanged refreshes the summary text, and onSearchCar hides
 * the picker, adds the result page and swaps the search icon for the sort label. A back-stack
 * listener on the child manager restores the search icon and navigation state when the result is
 * popped. A sort panel with three mutually exclusive options slides in over a mask, and the chosen
 * option passes a sort code to the result page.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.activity.RedirectUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;

/**
 * 条件选车主页面
 */
public class ConditionSelectCarMainFragment extends BaseFragment implements ConditionSelectCarFragment.OnConditionChangedListener, ConditionSelectCarFragment.OnSearchCarListener {

    /**
     * Key for the toolbar title; initViews uses a default title when arguments exist but lack this
     * key.
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * Set in onAttach only when the activity implements Listener and cleared in onDetach, so the
     * navigation handler must check it for null.
     */
    Listener listener;

    CustomToolBar toolbar;
    TextView tvSelectedConditions;
    View maskContainer;
    View sortLayout;
    ViewGroup sortAttention;
    ViewGroup sortPriceDown;
    ViewGroup sortPriceUp;
    ImageView ivMenuSearch;
    TextView tvMenuSort;
    ConditionSelectCarFragment selectCarFragment;
    /**
     * Stays null until the first onSearchCar, which is why the sort handlers check both null and
     * isAdded before sorting.
     */
    ConditionSelectCarResultFragment selectCarResultFragment;

    /**
     * Empty title or condition strings are left out of the bundle, so the picker receives
     * arguments only when an initial condition was supplied.
     */
    public static ConditionSelectCarMainFragment newInstance(
            String title,
            String initialCondition,
            boolean showResultsOnInitialCondition
    ) {
        ConditionSelectCarMainFragment f = new ConditionSelectCarMainFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(EXTRA_TITLE, title);
        }
        if (!TextUtils.isEmpty(initialCondition)) {
            bundle.putString("initial_condition", initialCondition);
        }
        // The flag is stored in every case, so the bundle holds at least one entry and arguments
        // are always set.
        bundle.putBoolean("show_result_with_condition", showResultsOnInitialCondition);

        if (!bundle.isEmpty()) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the activity does not implement Listener, the navigation button can only close the
        // sort panel.
        if (getActivity() instanceof Listener) {
            this.listener = (Listener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean isStatistic() {
        // Page statistics are reported from this fragment only when it is hosted by something
        // other than ConditionSelectCarActivity.
        return !(getActivity() instanceof ConditionSelectCarActivity);
    }

    @Override
    public String getStatName() {
        return "选车页";
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the toolbar and panel views, attaches the picker child and wires every click
        // handler; later callbacks rely on the fields bound here.
        View rootView = inflater.inflate(R.layout.mcbd__condition_select_car_main_fragment, container, false);

        toolbar = (CustomToolBar) rootView.findViewById(R.id.toolbar_condition_select_car);

        Bundle bundle = getArguments();

        // Inside a host fragment the host owns the action bar, so this toolbar becomes the support
        // action bar only when an activity holds this page directly.
        if (getParentFragment() == null) {
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        }

        // Without arguments the toolbar keeps whatever title the layout gives it.
        if (bundle != null) {
            toolbar.setTitle(bundle.getString(EXTRA_TITLE, "条件选车"));
        }

        if (getActivity() instanceof ConditionSelectCarActivity) {
            toolbar.setNavigationIcon(R.drawable.mcbd__fanhui);
        } else {
            toolbar.setNavigationIcon(null);
        }
        // A visible mask means the sort panel is open, so the first back tap closes the panel and
        // only a later tap reaches the listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maskContainer.getVisibility() != View.GONE) {
                    animateHidePanel(sortLayout);
                    tvMenuSort.setSelected(false);
                } else if (listener != null) {
                    listener.onNavigationBack();
                }
            }
        });

        tvSelectedConditions = (TextView) rootView.findViewById(R.id.tv_condition_select_car_conditions);

        maskContainer = rootView.findViewById(R.id.layout_condition_select_car_mask_container);
        sortLayout = rootView.findViewById(R.id.layout_condition_select_car_sort);
        sortAttention = (ViewGroup) rootView.findViewById(R.id.layout_condition_select_car_attention_up);
        sortPriceDown = (ViewGroup) rootView.findViewById(R.id.layout_condition_select_car_price_down);
        sortPriceUp = (ViewGroup) rootView.findViewById(R.id.layout_condition_select_car_price_up);
        ivMenuSearch = (ImageView) rootView.findViewById(R.id.iv_condition_select_car_search);
        tvMenuSort = (TextView) rootView.findViewById(R.id.tv_condition_select_car_sort);

        // When the stack empties, the result page was popped and the page returns to picker mode,
        // with the search icon back and the activity's own back handling re-enabled. While entries
        // remain, that handling is disabled so back pops the result first. A result added without
        // a back-stack entry never triggers this listener.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    if (toolbar != null) {
                        if (getActivity() instanceof ConditionSelectCarActivity) {
                            toolbar.setNavigationIcon(R.drawable.mcbd__fanhui);
                            ((ConditionSelectCarActivity)getActivity()).setBackEnable(true);
                        } else {
                            toolbar.setNavigationIcon(null);
                        }
                    }
                    tvMenuSort.setVisibility(View.GONE);
                    ivMenuSearch.setVisibility(View.VISIBLE);
                } else {
                    if (getActivity() instanceof ConditionSelectCarActivity) {
                        ((ConditionSelectCarActivity)getActivity()).setBackEnable(false);
                    }
                }
            }
        });

        // commitNowAllowingStateLoss attaches the picker synchronously, so it is already added
        // when onSearchCar later hides it.
        selectCarFragment = new ConditionSelectCarFragment();
        if (bundle != null
                && bundle.containsKey("initial_condition")) {
            // The picker's arguments carry the show-results flag together with every entry of this
            // page's bundle, including the title and the initial condition.
            Bundle extra = new Bundle();
            extra.putBoolean("show_result_with_condition", bundle.getBoolean("show_result_with_condition"));
            extra.putAll(bundle);
            selectCarFragment.setArguments(extra);
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.condition_select_car_container, selectCarFragment)
                .commitNowAllowingStateLoss();

        // Logs the tap against the activity when it provides statistics and against this fragment
        // otherwise, then opens the search page through RedirectUtils.
        ivMenuSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof UserBehaviorStatProviderA) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA)getActivity(), "点击搜索");
                } else {
                    UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarMainFragment.this, "点击搜索");
                }
                RedirectUtils.navigate("http://toutiao.nav.carapp.example/search-result");
            }
        });
        tvMenuSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps rejected by isOnClickTooFast are dropped; otherwise the label's selected
                // state follows whether the panel is open.
                if (!OnClickUtils.isOnClickTooFast()) {
                    if (tvMenuSort.isSelected()) {
                        animateHidePanel(sortLayout);
                        tvMenuSort.setSelected(false);
                    } else {
                        tvMenuSort.setSelected(true);
                        animateShowPanel(sortLayout);
                    }
                }
            }
        });

        // Tapping the mask closes the panel; each sort option reuses this path through
        // performClick.
        maskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateHidePanel(sortLayout);
                tvMenuSort.setSelected(false);
            }
        });

        // The tapped option gets the check drawable on its first child TextView and the other two
        // lose theirs. The selection moves even before results exist, but the sort and label
        // change only apply once the result page is added.
        sortAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sortAttention.isSelected()) {
                    sortAttention.setSelected(true);
                    if (sortAttention.getChildCount() > 0 && sortAttention.getChildAt(0) instanceof TextView) {
                        ((TextView) sortAttention.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
                    }
                }
                sortPriceDown.setSelected(false);
                if (sortPriceDown.getChildCount() > 0 && sortPriceDown.getChildAt(0) instanceof TextView) {
                    ((TextView) sortPriceDown.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                sortPriceUp.setSelected(false);
                if (sortPriceUp.getChildCount() > 0 && sortPriceUp.getChildAt(0) instanceof TextView) {
                    ((TextView) sortPriceUp.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if (selectCarResultFragment != null && selectCarResultFragment.isAdded()) {
                    // The sort codes used here are 1 for this option, 2 for the price-down option
                    // and 3 for the price-up option.
                    selectCarResultFragment.changeSortType(1);
                    tvMenuSort.setText("关注度高");
                }

                // Runs the mask's click listener, which hides the panel and deselects the sort
                // label.
                maskContainer.performClick();
            }
        });

        // Same pattern as the first option, with sort code 2 and the other two options cleared.
        sortPriceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sortPriceDown.isSelected()) {
                    sortPriceDown.setSelected(true);
                    if (sortPriceDown.getChildCount() > 0 && sortPriceDown.getChildAt(0) instanceof TextView) {
                        ((TextView) sortPriceDown.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
                    }
                }
                sortAttention.setSelected(false);
                if (sortAttention.getChildCount() > 0 && sortAttention.getChildAt(0) instanceof TextView) {
                    ((TextView) sortAttention.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                sortPriceUp.setSelected(false);
                if (sortPriceUp.getChildCount() > 0 && sortPriceUp.getChildAt(0) instanceof TextView) {
                    ((TextView) sortPriceUp.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if (selectCarResultFragment != null && selectCarResultFragment.isAdded()) {
                    selectCarResultFragment.changeSortType(2);
                    tvMenuSort.setText("价格低");
                }

                maskContainer.performClick();
            }
        });

        // Same pattern again, with sort code 3.
        sortPriceUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sortPriceUp.isSelected()) {
                    sortPriceUp.setSelected(true);
                    if (sortPriceUp.getChildCount() > 0 && sortPriceUp.getChildAt(0) instanceof TextView) {
                        ((TextView) sortPriceUp.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
                    }
                }
                sortPriceDown.setSelected(false);
                if (sortPriceDown.getChildCount() > 0 && sortPriceDown.getChildAt(0) instanceof TextView) {
                    ((TextView) sortPriceDown.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                sortAttention.setSelected(false);
                if (sortAttention.getChildCount() > 0 && sortAttention.getChildAt(0) instanceof TextView) {
                    ((TextView) sortAttention.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (selectCarResultFragment != null && selectCarResultFragment.isAdded()) {
                    selectCarResultFragment.changeSortType(3);
                    tvMenuSort.setText("价格高");
                }

                maskContainer.performClick();
            }
        });

        return rootView;
    }

    @Override
    protected void initData() {

    }

    /**
     * Hiding is immediate: any running slide-in is cancelled and the mask and panel disappear
     * without an outgoing animation.
     */
    private void animateHidePanel(final View panel) {
        maskContainer.setVisibility(View.GONE);
        panel.animate().cancel();
        panel.setVisibility(View.GONE);
    }

    /**
     * Places the panel one full height above its resting spot, then animates it down. For example,
     * a measured height of 300 px starts it at translationY -300 and ends at 0.
     */
    private void animateShowPanel(final View panel) {
        maskContainer.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        ensureViewHeight(panel);
        panel.setTranslationY(-panel.getMeasuredHeight());
        panel.animate().translationY(0).start();
    }

    /**
     * Before the first layout getHeight is 0, so the view is measured with UNSPECIFIED specs to
     * give animateShowPanel a usable measured height. After layout, the height from the last pass
     * is used as is.
     */
    private void ensureViewHeight(View view) {
        if (view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    public void onConditionChanged(CharSequence conditionDescription) {
        // Guards callbacks that arrive before initViews has bound the summary view.
        if (tvSelectedConditions != null) {
            tvSelectedConditions.setText(conditionDescription);
        }
    }

    /**
     * Implemented by the hosting activity to handle the navigation button once no sort panel is
     * open.
     */
    public interface Listener {
        void onNavigationBack();
    }

    @Override
    public void onSearchCar(ConditionSelectCarParam param, boolean wantBackStack) {
        // 显示搜索结果，如果搜索结果已显示，就不再更新
        if (getChildFragmentManager().findFragmentByTag("result") == null) {
            // The picker is hidden rather than removed, so its selections survive and it reappears
            // when the result entry is popped.
            selectCarResultFragment = ConditionSelectCarResultFragment.newInstance(param);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                    .hide(selectCarFragment)
                    .add(R.id.condition_select_car_container,
                            selectCarResultFragment,
                            "result"
                    );
            // Without a back-stack entry the result stays for the life of this page, and the
            // back-stack listener never restores picker mode.
            if (wantBackStack) {
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack("result");
            }
            ft.commitAllowingStateLoss();

            // 显示返回和排序
            if (toolbar != null) {
                // This back icon is set in any host, even where initViews removed the navigation
                // icon.
                toolbar.setNavigationIcon(R.drawable.core__title_bar_back_icon);
            }
            tvMenuSort.setVisibility(View.VISIBLE);
            ivMenuSearch.setVisibility(View.GONE);
        }
    }
}
