/*
 * Finishes whichever Activity it was built with, so any screen can reuse it, as PrefixBackListener
 * does.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.view.View;

/** A back button that closes its screen. */
class PrizeBackListener implements View.OnClickListener {

    private final Activity activity;

    PrizeBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
