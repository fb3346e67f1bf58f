/*
 * Shows a car list fragment, with its top bar hidden, inside this page's container and filters it
 * by the price range saved in the user preferences. initData creates the child, applies the range
 * and only then attaches it. When a price-change broadcast arrives, the same child gets a new
 * filter.
 */
package com.solvino.qichebaojia.lib.app.partner;

import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.drunkremind.android.model.CarFilter;
import cn.callalin.drunkremind.android.ui.buycar.BuyCarListFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.utils.event.Event;

import java.util.List;

public class ErShouCheFragment extends BitautoBaseFragment {

    /**
     * Set only in initData, so the broadcast handler relies on initData having already run.
     */
    private BuyCarListFragment carListFragment;

    @Override
    protected void onStartLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__fragment_second_hand_car;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void initViews() {
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        carListFragment = new BuyCarListFragment();
        Bundle args = new Bundle();
        // Asks the embedded list to hide its own top bar.
        args.putBoolean("__show_top_Bar", false);
        carListFragment.setArguments(args);
        // The filter is set before the transaction, so the list already has it when it is first
        // attached.
        loadPriceRange(UserDnaInfoPrefs.from(), carListFragment);
        // Unlike commit, commitAllowingStateLoss does not throw if it runs after state has been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container_ly, carListFragment).commitAllowingStateLoss();
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends Event>> events) {
        super.registerBroadcastEvents(events);
        // Adds price changes to the events the base class already registers.
        events.add(UserInfoPriceChangedBroadcastEvent.class);
    }

    @Override
    public <E extends Event> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        if (event instanceof UserInfoPriceChangedBroadcastEvent) {
            loadPriceRange(UserDnaInfoPrefs.from(), carListFragment);
        }
    }

    @Override
    public String getStatName() {
        return "二手车页";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    /**
     * For example, "10-30" sets min 10 and max 30, and "0-20" sets only max 20. An empty value or
     * one without "-" leaves the current filter as it is. Otherwise a fresh CarFilter replaces the
     * old one.
     */
    private void loadPriceRange(UserDnaInfoPrefs from, BuyCarListFragment carListFragment) {
        if (!TextUtils.isEmpty(from.getPriceRange()) && from.getPriceRange().contains("-")) {
            String[] split = from.getPriceRange().split("-");
            CarFilter carFilter = new CarFilter();
            // "0" leaves that end of the price range open
            if (!"0".equals(split[0])) {
                carFilter.setMinPrice(Integer.parseInt(split[0]));
            }
            if (!"0".equals(split[1])) {
                carFilter.setMaxPrice(Integer.parseInt(split[1]));
            }
            carListFragment.setCarFilter(carFilter);
        }
    }

}
