/*
 * Pages the saved cars as HomeCarView cards, one for each car. loadData swaps in the store's
 * current list and the caller then notifies the pager. Because getItemPosition always returns
 * POSITION_NONE, every card is then destroyed and built again from the new list, never reused.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeCarView;

/**
 * The home's car cards: one page a saved car, each showing the car's violations.
 */
public class CarCardAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount is 0 before the first loadData.
     */
    private List<VehicleEntity> cars = new ArrayList<VehicleEntity>();

    public CarCardAdapter(Context context) {
        this.context = context;
    }

    /** Reads the saved cars again. */
    public void loadData() {
        // Replaces the list without notifying; call notifyDataSetChanged afterwards so the pager
        // builds its cards again.
        cars = VehicleStore.getAllVehicles();
    }

    /** The car of that page, or null when there is none. */
    public VehicleEntity getCar(int position) {
        // Bounds-checked, unlike instantiateItem: with 2 cars, getCar(2) and getCar(-1) both give
        // null.
        return position >= 0 && position < cars.size() ? cars.get(position) : null;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new card is made every time; nothing is reused, since destroyItem only removes the
        // view.
        HomeCarView view = new HomeCarView(context);
        view.setData(cars.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are made again after a reload, so the cards show the cars read. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every current card on notifyDataSetChanged, so a
        // reordered or shortened list never shows stale cards.
        return POSITION_NONE;
    }
}
