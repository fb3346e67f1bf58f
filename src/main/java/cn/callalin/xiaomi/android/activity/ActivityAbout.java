/*
 * About screen that shows a staff list built from three parallel arrays, plus a version line and a
 * back button. onCreate inflates the layout, binds the views and attaches the list adapter, then
 * posts a runnable before filling in the version text.
 */
package cn.callalin.xiaomi.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.select.car.data.CarRepository;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.view.MListView;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;

public class ActivityAbout extends BaseActivity {
    /**
     * staffNames, staffLogos and staffRoles each hold seven entries and are read together by
     * index, so an entry added to one needs a matching entry in the other two.
     */
    String[] staffNames = { "Alex", "Blake", "Casey",
            "Dana Ellis Frank \nGray Hale Ivy Jules Knox",
            "Lane Morgan Noel Oakes Parry", "Quinn, Reese", "Sage Tate" };

    int[] staffLogos = { 2130837619, 2130837866,
            2130837967, 2130837867,
            2130837618, 2130837677, 2130837920 };
    String[] staffRoles = { "产品经理", "交互设计师", "视觉设计师", "开发人员", "测试人员",
            "后台服务开发人员", "渠道人员" };

    MListView listView;
    ScrollView scrollView;
    private TextView versionText;

    @Override
    public String getStatName() {
        return "关于界面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_3_about);
        listView = (MListView) findViewById(R.id.listView);
        versionText = (TextView) findViewById(R.id.versionText);
        findViewById(R.id.buttonBack).setOnClickListener(
                new AboutBackClickListener(this));
        listView.setAdapter(new StaffListAdapter(this, this));
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // The Handler binds to the main looper, so the posted runnable runs on the UI thread only
        // after onCreate returns, when every field here is assigned.
        Handler handler = new Handler();
        handler.post(new AboutPostRunnable(this, handler));
        // Joins the app version name and the car data version with a dot; for example, "2.1" and 7
        // give "版本：2.1.7".
        versionText.setText("版本：" + CityRankUtils.getVersionName(this) + "."
                + CarRepository.getVersion());
    }
}
