/*
 * Shows the DNA recommendation result by placing DnaResultFragment in the activity and adding a
 * "more" menu. That menu opens a two-item dialog: one item restarts the questionnaire, the other
 * opens the share dialog. Each menu action logs a statistics event.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.dna.DnaStartActivity;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;

/**
 * 买车Dna结果页
 */
public class DnaResultActivity extends BitautoBaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, DnaResultActivity.class);
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        // The whole page body is the fragment; this activity only supplies the menu and the
        // statistics name.
        replaceFragment(DnaResultFragment.newInstance());
    }

    @Override
    public String getStatName() {
        // Returned as the page name that the base activity uses for statistics.
        return "DNA结果推荐页";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bitauto__choose_car_helper_more_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            showMoreMenu();
            StatisticsUtil.onEvent(this, "帮选车页面，点击更多");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The item order defines the click positions: 0 retakes the test and 1 shares.
     */
    private void showMoreMenu() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("修改DNA再测一次");
        strings.add("分享给小伙伴，一起测一测");
        new AlertDialog.Builder(this).setItems(strings.toArray(new String[strings.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        if (position == 0) {
                            // Opens the questionnaire at page 0 in normal mode and finishes this
                            // result page, so the user does not come back to the old result.
                            startActivity(DnaActivity.newIntent(DnaResultActivity.this, false, 0));
                            finish();
                            StatisticsUtil.onEvent(DnaResultActivity.this, "帮选车页面，点击更多，修改DNA再次一次吧");
                        } else {
                            DnaStartActivity.showShareDialog(DnaResultActivity.this);
                            StatisticsUtil.onEvent(DnaResultActivity.this, "帮选车页面，点击更多，分享");
                        }
                    }
                }).show();
    }
}
