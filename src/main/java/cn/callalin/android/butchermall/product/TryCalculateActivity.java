/*
 * Opens the purchase-estimate screen: createIntent stores the licence location, price id, Model
 * and the appearance and interior CarColor as extras, and onCreated passes that bundle to
 * TryCalculateFragment.newInstance.
 */
package cn.callalin.android.butchermall.product;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.base.ButcherBaseActivity;

public class TryCalculateActivity extends ButcherBaseActivity {

    public static Intent createIntent(Context context, String userLicenseLocation, long priceId, Model model, CarColor appearanceColor, CarColor interiorColor) {
        Intent intent = new Intent(context, TryCalculateActivity.class);
        intent.putExtra("user_license_location", userLicenseLocation);
        intent.putExtra("price_id", priceId);
        // Model and CarColor go in through putExtra, so each must be Parcelable or Serializable
        // for this line to compile.
        intent.putExtra("model", model);
        intent.putExtra("appearance_color", appearanceColor);
        intent.putExtra("interior_color", interiorColor);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreated() {
        replaceFragment(TryCalculateFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public String getStatName() {
        return "购车试算";
    }
}
