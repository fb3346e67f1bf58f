/*
 * Activity that hosts DnaStartFragment for the purchase guide page and adds a share action to its
 * toolbar menu. Selecting that item calls showShareDialog, which builds share parameters under
 * SHARE_ID with a description and an icon and hands them to ShareManager.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.listener.ShareListeners;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;

import java.util.HashMap;

public class DnaStartActivity extends BitautoBaseActivity {

    /**
     * Identifier passed to ShareManager.Params for every share started from showShareDialog.
     */
    public static final String SHARE_ID = "jiakaobaodian-dna";

    public static Intent newIntent(Context context) {
        return new Intent(context, DnaStartActivity.class);
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void onCreated() {
        replaceFragment(DnaStartFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "买车引导页";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bitauto__choose_car_helper_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            showShareDialog(this);
            return true;
        }
        // Any item other than the share item falls through to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so it can be called with any Context; the listener passed to share overrides nothing.
     */
    public static void showShareDialog(Context context) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("description", "填写买车DNA,寻找最适合您的座驾");
        maps.put("iconUrl", "http://share.example/buyer-dna/resource/banner/iconShare.png");

        String id = DnaStartActivity.SHARE_ID;
        ShareManager.Params params = new ShareManager.Params(id);
        params.setExtraParams(maps);
        ShareManager.getInstance().share(params, new ShareListeners.SimpleShareListener() {
        });
    }

}
