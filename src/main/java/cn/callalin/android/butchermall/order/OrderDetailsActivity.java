/*
 * Hosts the order-details fragment and takes the order number either from newIntent's extras or
 * from a deep-link URI. initExtras copies the URI's order number into the intent's extras, so
 * onCreated can hand the same extras to the fragment in both cases. A result from the fragment is
 * passed back to the caller and ends the activity.
 */
package cn.callalin.android.butchermall.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherPushableActivity;
import cn.callalin.android.butchermall.base.host.FragmentResultHost;

/**
 * Order info
 */
public class OrderDetailsActivity extends ButcherPushableActivity implements FragmentResultHost {


    public static Intent newIntent(Context context, String orderNumber) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtras(OrderDetailsFragment.createArguments(orderNumber));
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        super.initExtras(extras);
        Uri uri = getIntent().getData();
        // Only an exact, case-sensitive path of /order/detail counts. With a query such as
        // ?orderNumber=A123 the extra becomes A123, and without the parameter it becomes null.
        if (uri != null
                && uri.getPath() != null
                && uri.getPath().equals("/order/detail")) {
            String orderNumber = uri.getQueryParameter("orderNumber");
            getIntent().putExtras(OrderDetailsFragment.createArguments(orderNumber));
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreated() {
        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        orderDetailsFragment.setArguments(getIntent().getExtras());
        replaceFragment(orderDetailsFragment);
    }

    @Override
    public String getStatName() {
        return "订单详情";
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
