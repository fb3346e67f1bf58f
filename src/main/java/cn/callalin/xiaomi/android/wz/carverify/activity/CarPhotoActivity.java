/*
 * Screen showing one CarPhotoFragment under the title "驾驶证示例图"; launch builds the intent, and
 * onCreate creates the fragment from the intent extras and hands it to replaceFragment.
 */
package cn.callalin.xiaomi.android.wz.carverify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.xiaomi.android.wz.carverify.fragment.CarPhotoFragment;

public class CarPhotoActivity extends WeizhangActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, CarPhotoActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "驾驶证示例图";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = (CarPhotoFragment) Fragment.instantiate(this, CarPhotoFragment.class.getName(), getIntent().getExtras());
        replaceFragment(contentFragment);
    }
}
