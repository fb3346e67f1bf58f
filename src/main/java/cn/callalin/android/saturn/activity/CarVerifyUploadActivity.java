package cn.callalin.android.saturn.activity;

import android.os.Bundle;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.fragment.CarVerifyUploadFragment;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

/**
 * The fragment's arguments are the intent extras, copied into one bundle that the saved state
 * carries on.
 */
public class CarVerifyUploadActivity extends SmartActivity {
    /**
     * jsonData is not used; this always opens the fixed edit page URL.
     */
    public static void launchEditPage(CarVerifyListJsonData jsonData) {
        String editPageUrl = "http://wz.nav.example/owners-certification-edit/view";
        RedirectUtils.openUrl(editPageUrl);
    }

    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_car_verify_upload);

        bundle = new Bundle();
        // Saved state holds everything the activity saved, including the keys written by the
        // superclass, so all of it is kept in the bundle.
        if (savedInstanceState != null) {
            bundle.putAll(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }

        // A recreated activity gets its form back from the fragment manager, arguments and typed
        // input included, so the form is only added on a fresh start.
        if (savedInstanceState == null) {
            CarVerifyUploadFragment carVerifyUploadFragment = new CarVerifyUploadFragment();
            carVerifyUploadFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, carVerifyUploadFragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the argument bundle back on save so the next onCreate keeps the same bundle; the
        // superclass saves after it, so its fresh state replaces the old copy.
        if (bundle != null) {
            outState.putAll(bundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getStatName() {
        return "车主认证上传";
    }
}
