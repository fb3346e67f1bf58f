/*
 * Hosts the bargain form: it reads no extras, puts a new BargainFragment in place once created,
 * and reports a fixed screen name for statistics.
 */
package cn.callalin.bitauto.clue.bargain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;

/**
 * 帮您砍价
 */
public class BargainActivity extends BitautoBaseActivity {

    public static Intent newIntent(Context context){
        return new Intent(context, BargainActivity.class);
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        replaceFragment(new BargainFragment());
    }

    @Override
    public String getStatName() {
        return "帮您砍价";
    }

}
