/*
 * Click listener that treats a tap on any view it is attached to as the activity's back press, by
 * calling onBackPressed.
 */
package app.ui.common;

import android.view.View;

import cn.callalin.android.framework.video.lib.base.BaseActivity;

public class BackButtonListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BackButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
