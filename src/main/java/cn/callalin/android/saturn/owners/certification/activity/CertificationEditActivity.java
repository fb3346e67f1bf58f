/*
 * Not an Android activity: a holder of static launchers that cannot be instantiated. launch()
 * starts the upload page for one car, and launchWithVerifyData() hands an existing verification to
 * that page's edit launcher.
 */
package cn.callalin.android.saturn.owners.certification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.activity.CarVerifyUploadActivity;
import cn.callalin.android.saturn.sdk.model.CarModel;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * The car certification's edit pages: certifying a car opens the upload page with its plate
 * (CarVerifyUploadActivity, its form's argument "weizhang_car"); a verification is edited on the
 * web edit page (CarVerifyUploadActivity.launchEditPage).
 */
public class CertificationEditActivity {

    private CertificationEditActivity() {
    }

    public static void launch(Context context, CarModel car) {
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno(car.getCarNo());
        // The page receives a VehicleEntity that has only its plate number set, under the key
        // "weizhang_car".
        context.startActivity(new Intent(context, CarVerifyUploadActivity.class).putExtra("weizhang_car", vehicle));
    }

    public static void launchWithVerifyData(Activity activity, CarVerifyListJsonData verifyData) {
        CarVerifyUploadActivity.launchEditPage(verifyData);
    }
}
