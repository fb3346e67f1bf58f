/*
 * Opens the car model screen. newIntent packs a model id and a jupiter-serial flag into an intent,
 * initExtras reads both back under the same keys, and onCreated passes them to a new ModelFragment
 * that fills the screen.
 */
package cn.callalin.bitauto.carserial.carmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;

public class ModelActivity extends BitautoBaseActivity {

    public static final String EXTRA_MODEL_ID = "model_Id";
    public static final String EXTRA_JUPITER_SERIAL = "jupiter_serial";

    private int modelId;
    private boolean isJupiterSerial;

    public static Intent newIntent(Context context, int modelId, boolean isJupiterSerial) {

        Intent intent = new Intent(context, ModelActivity.class);
        intent.putExtra(EXTRA_MODEL_ID, modelId);
        intent.putExtra(EXTRA_JUPITER_SERIAL, isJupiterSerial);

        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        modelId = extras.getInt(EXTRA_MODEL_ID);
        // A missing flag reads as false, and a missing model id reads as 0 through getInt's
        // default.
        isJupiterSerial = extras.getBoolean(EXTRA_JUPITER_SERIAL, false);
    }

    @Override
    public void onCreated() {
        replaceFragment(ModelFragment.newInstance(modelId, isJupiterSerial));
    }

    @Override
    public String getStatName() {
        return "车型";
    }

}
