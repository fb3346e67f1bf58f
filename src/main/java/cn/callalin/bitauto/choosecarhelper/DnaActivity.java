/*
 * Hosts the profile questionnaire. newIntent packs two extras: whether the screen is opened for
 * modification, and the page to start on. initExtras reads them back, and onCreated passes both to
 * a new DnaFragment. When no position is given, the start page is the first profile answer still
 * missing from the saved prefs. A share menu item opens the share dialog, and every other item
 * goes to the base class.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.dna.DnaStartActivity;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

public class DnaActivity extends BitautoBaseActivity {

    public static final String EXTRA_FROM_MODIFY = "from_modify";
    public static final String EXTRA_INIT_POSITION = "init_position";

    private boolean fromModify = false;
    private int initPosition = 0;

    public static Intent newIntent(Context context, boolean fromModify) {
        // The start page is computed from the saved prefs at the moment the intent is built, not
        // when the activity starts.
        return newIntent(context, fromModify, getPositionByProfile());
    }

    /**
     * Checks the saved answers in this order: gender, price range, era, planned use, job, planned
     * month. It returns the page of the first empty one. For example, with gender set but price
     * range empty, the result is PRICE's ordinal. When all six are filled, it returns 0.
     */
    private static int getPositionByProfile() {
        return StringUtils.isEmpty(UserDnaInfoPrefs.from().getGender())
                ? DnaFragment.DnaPage.SEX.ordinal()
                : StringUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())
                ? DnaFragment.DnaPage.PRICE.ordinal()
                : StringUtils.isEmpty(UserDnaInfoPrefs.from().getEra())
                ? DnaFragment.DnaPage.ERA.ordinal()
                : StringUtils.isEmpty(UserDnaInfoPrefs.from().getPlanUse())
                ? DnaFragment.DnaPage.USE_COUNT.ordinal()
                : StringUtils.isEmpty(UserDnaInfoPrefs.from().getJob())
                ? DnaFragment.DnaPage.JOB.ordinal()
                : StringUtils.isEmpty(UserDnaInfoPrefs.from().getPlanMonth())
                ? DnaFragment.DnaPage.WHEN.ordinal()
                : 0;
    }

    public static Intent newIntent(Context context, boolean fromModify, int initPosition) {
        Intent intent = new Intent(context, DnaActivity.class);
        intent.putExtra(EXTRA_FROM_MODIFY, fromModify);
        intent.putExtra(EXTRA_INIT_POSITION, initPosition);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
        // A missing extra keeps the field's current value, which is 0 unless it was set earlier.
        initPosition = bundle.getInt(EXTRA_INIT_POSITION, initPosition);
    }

    @Override
    public void onCreated() {
        // The activity keeps no other state, and both extras are forwarded to the fragment
        // unchanged.
        replaceFragment(DnaFragment.newInstance(fromModify, initPosition));
    }

    @Override
    public String getStatName() {
        return "测一测";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bitauto__choose_car_helper_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean res = false;
        // Returning true marks the share item as handled, so the base class never sees it.
        if (menuItem.getItemId() == R.id.menu_share) {
            DnaStartActivity.showShareDialog(this);
            res = true;
        } else {
            res = super.onOptionsItemSelected(menuItem);
        }
        return res;
    }

}
