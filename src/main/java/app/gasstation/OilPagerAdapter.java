/*
 * Pager adapter with one page per oil price entry in the detail activity's gun data; each page is
 * an inflated grid of that entry's gun numbers. The adapter keeps no list of its own and reads the
 * activity's current gun data on every call. After the data is replaced, the caller must call
 * notifyDataSetChanged, and getItemPosition then makes the pager rebuild every page.
 */
package app.gasstation;

import adapter.GunNoAdapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;
import cn.callalin.calmetec.chezhubang.model.StationGunData;

import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 油枪页表
 */
public final class OilPagerAdapter extends PagerAdapter {
    public final GasStationDetailActivity activity;

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // Zero when the gun data or its price list is null, so a station that is not loaded or has
        // no entries shows no pages.
        return this.activity.getGunData() != null && this.activity.getGunData().oilPriceList != null ? this.activity.getGunData().oilPriceList.size():0;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gives an empty title rather than throwing.
        if (this.activity.getGunData() != null && position < this.activity.getGunData().oilPriceList.size()) {
            StationGunData data = this.activity.getGunData();
            return data.oilPriceList.get(position).oilName;
        } else {
            return "";
        }
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        View view = View.inflate(this.activity, R.layout.calmetec__layout_select_gun, null);
        GridView gridView = (GridView)view.findViewById(R.id.grid_select_gun);
        // The grid adapter starts empty and is filled in place through getData, so an entry with
        // no gun list shows an empty grid.
        SimpleBaseAdapter<StationGunData.OilGunItem> adapter = new GunNoAdapter(this.activity, CollectionsKt.emptyList());
        adapter.getData().clear();
        if (this.activity.getGunData() != null && position < this.activity.getGunData().oilPriceList.size() && this.activity.getGunData().oilPriceList.get(position).gunNos != null) {
            List items = adapter.getData();
            StationGunData data = this.activity.getGunData();
            ArrayList<StationGunData.OilGunItem> gunNos = data.oilPriceList.get(position).gunNos;
            items.addAll(gunNos);
        }

        Intrinsics.checkExpressionValueIsNotNull(gridView, "gridView");
        gridView.setAdapter(adapter);
        // The page view is both added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(view);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return view;
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(object, "object");
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every existing page is
        // dropped and rebuilt from fresh data.
        return -2;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object o) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(o, "o");
        return view == o;
    }

    public OilPagerAdapter(GasStationDetailActivity activity) {
        this.activity = activity;
    }
}
