/*
 * Acts as both the adapter and the item listener of the home car ListView, wired up in the
 * constructor. refresh() replaces the list with VehicleStore's cars and redraws it. A tap opens
 * ViolationQueryActivity for that car's number and type.
 */
package cn.callalin.xiaomi.android.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.wz.activity.ViolationQueryActivity;

/**
 * The home screen's list of the user's cars; a car opens its violations.
 */
public class CarInfoManager extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Activity activity;
    /**
     * Starts empty, so the list shows its empty view until refresh() runs.
     */
    private List<VehicleEntity> vehicles = new ArrayList<VehicleEntity>();

    public CarInfoManager(Activity activity) {
        this.activity = activity;
        ListView listView = (ListView) activity.findViewById(R.id.home_car_list);
        // The empty view is shown whenever getCount is 0.
        listView.setEmptyView(activity.findViewById(R.id.home_car_empty));
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
    }

    /** Reads the cars again from the store. */
    public void refresh() {
        // The list is replaced, not merged, so rows follow VehicleStore's order at each refresh.
        vehicles = VehicleStore.getAllVehicles();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public VehicleEntity getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_home_car_info, null);
        }
        VehicleEntity vehicle = getItem(position);
        ((TextView) convertView.findViewById(R.id.home_car_no)).setText(vehicle.getCarno());
        // A nickname wins only when it is non-empty; otherwise the car name is used, and a null
        // car name shows as blank.
        String name = vehicle.getNickName() != null && vehicle.getNickName().length() > 0
                ? vehicle.getNickName() : vehicle.getCarName();
        ((TextView) convertView.findViewById(R.id.home_car_name)).setText(name == null ? "" : name);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VehicleEntity vehicle = getItem(position);
        Intent intent = new Intent(activity, ViolationQueryActivity.class);
        intent.putExtra("carno", vehicle.getCarno());
        intent.putExtra("car_type", vehicle.getCarType());
        // The query screen is opened with the car number, the car type and a weizhang_type of 0.
        intent.putExtra("weizhang_type", 0);
        activity.startActivity(intent);
    }
}
