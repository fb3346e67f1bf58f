/*
 * Base for pages with a header and one content area. onCreate sets the shared layout, shows
 * getTitleText() in the header and makes the back button act like the system back key. A subclass
 * calls replaceFragment to fill the content area, and its title also names the page for
 * statistics.
 */
package cn.callalin.calmetec.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;

/**
 * A page made of a title header (back button and getTitleText()) over one content fragment, which
 * the subclass puts in with replaceFragment.
 */
public abstract class WeizhangActivity extends CallalinActivity {

    protected View headerView;
    protected TextView titleView;
    /**
     * Not set here; the subclass can keep the fragment it passes to replaceFragment in this field.
     */
    protected Fragment contentFragment;

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_weizhang_base);
        headerView = findViewById(R.id.weizhang_header);
        titleView = (TextView) findViewById(R.id.weizhang_header_title);
        // getTitleText is called inside super.onCreate, before the subclass's own onCreate code
        // runs, so it must not rely on fields that code sets.
        titleView.setText(getTitleText());
        findViewById(R.id.weizhang_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * commitAllowingStateLoss lets this run even after state has been saved, but such a change can
     * be lost when the activity is recreated.
     */
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.weizhang_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public String getStatName() {
        return getTitleText();
    }
}
