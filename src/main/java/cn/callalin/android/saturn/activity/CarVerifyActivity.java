/*
 * start does not launch this activity; it opens a fixed certification web page through
 * RedirectUtils. When the activity is started some other way, onCreate puts a CarVerifyFragment
 * into the container.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.fragment.CarVerifyFragment;

public class CarVerifyActivity extends SaturnActivity {
    public static void start() {
        Activity activity = CallalinConfig.getCurrentActivity();
        // The page opens only when a current activity exists, though that activity is not passed
        // to openUrl.
        if(activity != null) {
            final String carVerifyUrl = "http://wz.nav.example/owners-certification/view";
            RedirectUtils.openUrl(carVerifyUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_car_verify);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CarVerifyFragment()).commit();
    }

    @Override
    public String getStatName() {
        return "车主认证";
    }
}
