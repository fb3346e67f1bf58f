/*
 * Hosts the used-car list in a child BuyCarListFragment with its top bar turned off, and keeps
 * that list's price filter in step with the user's stored price range. When the stub inflates,
 * initViews creates the child, applies the saved range and places the child in container_ly.
 * afterViews then registers a receiver that reapplies the range each time the price-changed
 * broadcast arrives, and onDestroyView removes that receiver.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.ui.framework.fragment.ViewStubFragment;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.drunkremind.android.model.CarFilter;
import cn.callalin.drunkremind.android.ui.buycar.BuyCarListFragment;

/**
 * 二手车列表
 */
public class ErShouCheFragment extends ViewStubFragment {
    BuyCarListFragment carListFragment;
    UserInfoPrefs userInfoPrefs;

    @Override
    protected void onStartLoading() {
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        // initViews must run first, because the receiver created in afterViews reads
        // carListFragment and userInfoPrefs.
        initViews();
        afterViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bitauto__fragment_second_hand_car;
    }

    private void initViews() {
        carListFragment = new BuyCarListFragment();
        Bundle arguments = new Bundle();
        // This flag hides the child's own top bar inside this container.
        arguments.putBoolean("__show_top_Bar", false);
        carListFragment.setArguments(arguments);

        userInfoPrefs = new UserInfoPrefs(getActivity());

        loadPriceRange(userInfoPrefs, carListFragment);
        // commitAllowingStateLoss lets the swap go ahead even after the activity has saved its
        // state, at the cost of the transaction not being kept in that state.
        getChildFragmentManager().beginTransaction().replace(R.id.container_ly, carListFragment).commitAllowingStateLoss();
    }

    private BroadcastReceiver receiver = null;

    private void afterViews() {

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Constant.instance().ACTION_USER_INFO_PRICE_CHANGED.equals(intent.getAction())) {
                    loadPriceRange(userInfoPrefs, carListFragment);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.instance().ACTION_USER_INFO_PRICE_CHANGED);
        getActivity().registerReceiver(receiver, filter);

    }

    @Override
    public String getStatName() {
        return "二手车";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Any exception from unregistering is discarded, for example when the receiver was
            // never registered.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Expects a "min-max" string, where "0" on either side means no bound; "10-0" sets a minimum
     * of 10 and no maximum. Without a "-", the child's filter is left untouched. Any non-zero side
     * must parse as an int.
     */
    final void loadPriceRange(UserInfoPrefs userInfoPrefs, BuyCarListFragment carListFragment) {
        boolean enableRange = TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get()) == false
                && userInfoPrefs.bitAutoPriceRange().get().contains("-");
        if (enableRange) {
            String[] priceRange = userInfoPrefs.bitAutoPriceRange().get().split("-");
            CarFilter carFilter = new CarFilter();
            if ("0".equals(priceRange[0]) == false) {
                carFilter.setMinPrice(Integer.parseInt(priceRange[0]));
            }
            if ("0".equals(priceRange[1]) == false) {
                carFilter.setMaxPrice(Integer.parseInt(priceRange[1]));
            }
            carListFragment.setCarFilter(carFilter);
        }
    }

}
