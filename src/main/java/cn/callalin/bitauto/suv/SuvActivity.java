/*
 * Screen that hosts the SUV browser: newIntent builds its launch intent, no extras are read, and
 * on creation it shows a SuvFragment under the stat name SUV.
 */
package cn.callalin.bitauto.suv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;

public class SuvActivity extends BitautoBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SuvActivity.class);
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    @Override
    public void onCreated() {
        replaceFragment(SuvFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "SUV";
    }
}
