/*
 * Lists the cars sent for verification, each with a status label, and opens a car's verification
 * in the edit screen when tapped. As in the unverified list, setData may come before the view
 * exists: show does nothing until onCreateView has made the ListView, which then draws the stored
 * list.
 */
package cn.callalin.xiaomi.android.wz.carverify.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.carverify.activity.CarVerifyEditActivity;
import cn.callalin.xiaomi.android.wz.carverify.model.CarVerifyResponseModel;

/**
 * The cars sent for verification and where each check stands; a car opens its verification.
 */
public class VerifiedCarListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private List<CarVerifyResponseModel> cars = new ArrayList<CarVerifyResponseModel>();
    private ListView listView;

    public void setData(List<CarVerifyResponseModel> cars) {
        // A null list becomes an empty one, so the empty view shows instead of a crash.
        this.cars = cars == null ? new ArrayList<CarVerifyResponseModel>() : cars;
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.carverify_list, container, false);
        listView = (ListView) root.findViewById(R.id.carverify_list);
        listView.setEmptyView(root.findViewById(R.id.carverify_empty));
        listView.setOnItemClickListener(this);
        show();
        return root;
    }

    private void show() {
        if (listView == null) {
            return;
        }
        List<String> rows = new ArrayList<String>();
        for (CarVerifyResponseModel car : cars) {
            // Status 1 gives the verified label and 2 the refused label followed by the reason.
            // Any other value, including the default 0, gives the under-review label. For example,
            // plate A with status 2 reads as the plate, two spaces, then the refusal and its
            // reason.
            String state = car.getStatus() == 1 ? "已认证" : car.getStatus() == 2 ? "未通过：" + car.getReason() : "审核中";
            rows.add(car.getCarno() + "  " + state);
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_faq, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarVerifyEditActivity.launchWithModel(getActivity(), cars.get(position));
    }
}
