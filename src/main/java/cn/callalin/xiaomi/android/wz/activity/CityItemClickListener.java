/*
 * Item click listener for the violation screen's city menu. The menu's last row is the edit entry,
 * so cityNames holds the car's city names plus one extra row. Picking a different city stores it
 * as the car's main city and reloads; picking the current one only closes the menu.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.callalin.android.weizhanglib.dao.VehicleCityDao;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;

/**
 * A pick in the violation screen's city menu: a city becomes the car's main city and its
 * violations load; the last entry opens the car editor to change the cities.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final ViolationQueryActivity activity;
    private final PopupWindow popup;

    CityItemClickListener(ViolationQueryActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu closes first, whatever the pick.
        popup.dismiss();
        // With three cities plus the edit row, position 3 opens the editor and positions 0 to 2
        // are cities.
        if (position == activity.cityNames.size() - 1) {
            Intent intent = new Intent(activity, EditCarsActivity.class);
            intent.putExtra("carno", activity.carno);
            intent.putExtra("carType", activity.carType);
            activity.startActivity(intent);
            return;
        }
        String name = (String) activity.cityNames.get(position);
        for (Object o : activity.cities) {
            VehicleCityEntity city = (VehicleCityEntity) o;
            // Matched by name; if the name is the current cityName, no branch runs, so the same
            // city never reloads.
            if (city.getCityName().equals(name) && !name.equals(activity.cityName)) {
                VehicleCityDao.getInstance().setMainCity(activity.carno, activity.carType, city.getCityCode());
                // refreshPending makes the data load a user-requested one rather than a silent
                // one.
                activity.refreshPending = true;
                activity.firstLoad = true;
                activity.initData();
                // Read after initData, so the button shows whatever cityName initData left.
                activity.cityButton.setText(activity.cityName);
                return;
            }
        }
    }
}
