/*
 * Hosts the order-making fragment and builds its arguments from order info, fees and a stat name
 * through the fragment's own createArguments, so the argument keys live only there. When the
 * fragment reports a result, the activity returns it to its caller and finishes.
 */
package cn.callalin.android.butchermall.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.host.FragmentResultHost;
import cn.callalin.android.butchermall.product.model.Fee;

import java.util.List;

public class OrderMakingActivity extends ButcherBaseActivity implements FragmentResultHost {

    public static Intent newIntent(Context context, OrderInfo productInfo, List<Fee> feeList, String statName) {
        Intent intent = new Intent(context, OrderMakingActivity.class);
        intent.putExtras(OrderMakingFragment.createArguments(productInfo, feeList, statName));
        return intent;
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreated() {
        // A new fragment is created with the launch intent's extras each time onCreated runs.
        OrderMakingFragment orderMakingFragment = new OrderMakingFragment();
        orderMakingFragment.setArguments(getIntent().getExtras());
        replaceFragment(orderMakingFragment);
    }

    @Override
    public String getStatName() {
        return "提交订单";
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        // finish follows setResult so the caller receives this code and data.
        setResult(resultCode, data);
        finish();
    }

}
