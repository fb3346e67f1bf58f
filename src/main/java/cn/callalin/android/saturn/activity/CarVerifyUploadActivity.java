package cn.callalin.android.saturn.activity;

import android.os.Bundle;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.fragment.CarVerifyUploadFragment;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

/**
 * The fragment's arguments are the saved state or the intent extras, copied into one bundle.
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
        // superclass, so all of it is passed to the fragment as arguments.
        if (savedInstanceState != null) {
            bundle.putAll(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }

        CarVerifyUploadFragment carVerifyUploadFragment = new CarVerifyUploadFragment();
        carVerifyUploadFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, carVerifyUploadFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the argument bundle back on save so the next onCreate rebuilds the same
        // arguments.
        if (bundle != null) {
            outState.putAll(bundle);
        }
    }

    @Override
    public String getStatName() {
        return "车主认证上传";
    }
}
