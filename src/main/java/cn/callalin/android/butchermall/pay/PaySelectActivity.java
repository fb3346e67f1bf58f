/*
 * Opens the payment-selection screen: createIntent stores the car id, buyer name and phone,
 * promotion id and cash amount as extras, and onCreated passes that bundle unchanged to
 * PaySelectFragment.
 */
package cn.callalin.android.butchermall.pay;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;

public class PaySelectActivity extends ButcherBaseActivity {

    public static Intent createIntent(Context context, int carId, String buyerName, String buyerPhone, long promotionId, float cash) {
        Intent intent = new Intent(context, PaySelectActivity.class);
        intent.putExtra("car_id", carId);
        intent.putExtra("buyer_name", buyerName);
        intent.putExtra("buyer_phone", buyerPhone);
        intent.putExtra("promotion_id", promotionId);
        intent.putExtra("cash", cash);
        return intent;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The bundle keys are the ones written in createIntent, so renaming a key there changes
        // what the fragment is given.
        replaceFragment(PaySelectFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public String getStatName() {
        return "支付";
    }
}
