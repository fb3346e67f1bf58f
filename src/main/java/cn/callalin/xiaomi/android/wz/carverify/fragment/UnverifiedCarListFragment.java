/*
 * Lists the plates of saved cars that have not been sent for verification. Tapping a row opens the
 * verification form for that car, and the add button sends a local broadcast asking to verify
 * another car. The car list can arrive before or after the view exists: setData stores it, show
 * draws it only once the ListView is there, and onCreateView draws whatever was stored.
 */
package cn.callalin.xiaomi.android.wz.carverify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.carverify.activity.CarVerifyEditActivity;

/**
 * The saved cars not sent for verification yet: a car opens the form for it; the button asks the
 * screen to verify another car.
 */
public class UnverifiedCarListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Starts empty and is never null, so show and onItemClick can use it without checks.
     */
    private List<VehicleEntity> cars = new ArrayList<VehicleEntity>();
    private ListView listView;

    public void setData(List<VehicleEntity> cars) {
        // The list is kept as given, not copied; later changes to it appear only when show runs
        // again.
        this.cars = cars == null ? new ArrayList<VehicleEntity>() : cars;
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.carverify_list, container, false);
        listView = (ListView) root.findViewById(R.id.carverify_list);
        listView.setEmptyView(root.findViewById(R.id.carverify_empty));
        listView.setOnItemClickListener(this);
        View add = root.findViewById(R.id.carverify_add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches only receivers registered with LocalBroadcastManager for this action in
                // the same process.
                LocalBroadcastManager.getInstance(v.getContext())
                        .sendBroadcast(new Intent("cn.callalin.xiaomi.android.wz.ADD_CAR_VERIFY"));
            }
        });
        show();
        return root;
    }

    private void show() {
        if (listView == null) {
            return;
        }
        List<String> rows = new ArrayList<String>();
        for (VehicleEntity car : cars) {
            rows.add(car.getCarno());
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_faq, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows were built from cars in the same order, so the position indexes the tapped car.
        CarVerifyEditActivity.launchWithVehicle(getActivity(), cars.get(position));
    }
}
