/*
 * Routes three broadcast actions to an InsuranceFragment through its static accessors. One action
 * moves the pager to page 0. Another clears the car data when the deleted car number matches the
 * fragment's. The third stores a new query uuid and then reloads.
 */
package app.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class InsuranceActionReceiver extends BroadcastReceiver {

    private final InsuranceFragment fragment;

    public InsuranceActionReceiver(InsuranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "action_switch_car_insurance_page")) {
            InsuranceFragment.getViewPager(fragment).setCurrentItem(0);
        } else if (TextUtils.equals(action, "cn.callalin.calmetec.action_delete_car")) {
            String carNo = intent.getStringExtra("key_extra_data_car_no");
            // TextUtils.equals treats two nulls as equal, so a delete broadcast with no car number
            // also clears data while the fragment holds no car number.
            if (TextUtils.equals(carNo, InsuranceFragment.getCarNo(fragment))) {
                InsuranceFragment.clearCarData(fragment);
            }
        } else if ("action_update_calmetec_info".equals(action)) {
            String queryUuid = intent.getStringExtra("query_uuid");
            InsuranceFragment.setQueryUuid(fragment, queryUuid);
            InsuranceFragment.reloadData(fragment);
        }
    }
}
