/*
 * Hosts the refund fragment for one order number. newIntent packs that number through the
 * fragment's createArguments, and onCreated passes the extras through unchanged. A result from the
 * fragment is forwarded to the caller, and the activity then finishes.
 */
package cn.callalin.android.butchermall.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.host.FragmentResultHost;

public class RefundActivity extends ButcherBaseActivity implements FragmentResultHost {


    public static Intent newIntent(Context context, String orderNumber) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtras(RefundFragment.createArguments(orderNumber));
        return intent;
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreated() {
        RefundFragment refundFragment = new RefundFragment();
        refundFragment.setArguments(getIntent().getExtras());
        replaceFragment(refundFragment);
    }

    @Override
    public String getStatName() {
        return "申请退款";
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        // The fragment's resultCode and data become this activity's result before it closes.
        setResult(resultCode, data);
        finish();
    }
}
