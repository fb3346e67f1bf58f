/*
 * Hosts UserInfoFragment and passes it the fromModify flag read from the launching intent. The
 * activity adds a share menu item that opens DnaStartActivity's share dialog. Every call to finish
 * also logs a fixed statistics event.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.dna.DnaStartActivity;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class UserInfoActivity extends BitautoBaseActivity {
    public static final String EXTRA_FROM_MODIFY = "from_modify";
    
    protected boolean fromModify;

    /**
     * DnaSummaryUserInfoClickListener passes true here when the user edits info from the summary
     * screen.
     */
    public static Intent newIntent(Context context, boolean fromModify) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_FROM_MODIFY, fromModify);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // Defaults to false when the extra is missing, so a launch without it counts as not from
        // modify.
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
    }

    @Override
    public void onCreated() {
        // Reads fromModify, which initExtras sets, so the fragment receives the value taken from
        // the intent.
        replaceFragment(UserInfoFragment.newInstance(fromModify));
    }

    @Override
    public String getStatName() {
        return "DNA填写用户信息";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bitauto__choose_car_helper_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            DnaStartActivity.showShareDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // The event is logged after super.finish() on every finish call, whether it came from the
        // share flow, back navigation or code.
        super.finish();
        StatisticsUtil.onEvent(UserInfoActivity.this, "买车引导页-完成页面-点击关闭");
    }
}
