/*
 * Hosts a CarVerifyEditFragment for verifying a car; each static launcher packs its input into
 * intent extras, and onCreate passes those extras unchanged to the fragment as its arguments.
 * launchById passes an id, launchWithVehicle a VehicleEntity, launchWithModel a
 * CarVerifyResponseModel, and launch opens an empty form after checking login. Results of
 * activities started from here are forwarded to the fragment.
 */
package cn.callalin.xiaomi.android.wz.carverify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.carverify.fragment.CarVerifyEditFragment;
import cn.callalin.xiaomi.android.wz.carverify.model.CarVerifyResponseModel;

public class CarVerifyEditActivity extends WeizhangActivity {


    /**
     * Kept as the concrete fragment type so onActivityResult can forward to it.
     */
    private CarVerifyEditFragment editFragment;

    public static void launchById(Context context, String id) {
        // An empty id starts nothing and gives the caller no feedback.
        if (!StringUtils.isEmpty(id)) {
            Intent intent = new Intent(context, CarVerifyEditActivity.class);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Bundle bundle = new Bundle();
            bundle.putString("weizhang_car_verify_id", id);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context) {
        // Only this launcher checks login; a logged-out user gets the login flow instead of the
        // screen.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(context, CheckType.FALSE, "车主认证");
        } else {
            start(context, null, null);
        }
    }

    public static void launchWithVehicle(Context context, VehicleEntity entity) {
        start(context, entity, null);
    }

    public static void launchWithModel(Context context, CarVerifyResponseModel model) {
        start(context, null, model);
    }

    /**
     * Only non-null arguments become extras, so launch(context) sends an empty bundle and the
     * fragment finds neither key.
     */
    private static void start(Context context, VehicleEntity entity, CarVerifyResponseModel model) {
        Intent intent = new Intent(context, CarVerifyEditActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        if (entity != null) {
            bundle.putSerializable("weizhang_car", entity);
        }
        if (model != null) {
            bundle.putSerializable("weizhang_car_verify", model);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "认证车辆";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editFragment = (CarVerifyEditFragment) Fragment.instantiate(this, CarVerifyEditFragment.class.getName(), getIntent().getExtras());
        replaceFragment(editFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded explicitly so results requested through the activity reach the edit fragment,
        // which onCreate assigns.
        editFragment.onActivityResult(requestCode, resultCode, data);
    }
}
