package cn.callalin.android.saturn.owners.certification.activity;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.saturn.sdk.model.CarModel;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

/**
 * The car certification edit page: the app's is the web page (as CarVerifyUploadActivity's edit
 * page), opened to certify a car or to edit a verification.
 */
public class CertificationEditActivity {
    static final String EDIT_PAGE_URL = "http://wz.nav.example/owners-certification-edit/view";

    private CertificationEditActivity() {
    }

    public static void launch(Context context, CarModel car) {
        RedirectUtils.openUrl(EDIT_PAGE_URL);
    }

    public static void launchWithVerifyData(Activity activity, CarVerifyListJsonData verifyData) {
        RedirectUtils.openUrl(EDIT_PAGE_URL);
    }
}
