/*
 * Activity that hosts DnaSummaryFragment, opened from the result page header, and adds a share
 * item to the action bar. Selecting that item opens the share dialog provided by DnaStartActivity;
 * any other item falls through to the default handling.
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

/**
 * @description：DNA信息汇总
 */
public class DnaSummaryActivity extends BitautoBaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, DnaSummaryActivity.class);
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void onCreated() {
        replaceFragment(DnaSummaryFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "DNA信息汇总页";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bitauto__choose_car_helper_share_menu, menu);
        // Returning true makes the inflated share menu appear.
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
}
