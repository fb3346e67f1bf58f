/*
 * Records the rebind click under its own label, then binds. The link is hidden only when bind
 * reports success, so after a failure it stays for another try.
 */
package cn.callalin.calmetec.activities;

import android.view.View;

import cn.callalin.calmetec.utils.ToutiaoBindUtils;

/**
 * Binds again the logged-in account to the news reader and hides the bind link.
 */
final class ToutiaoRebindClickListener implements View.OnClickListener {

    private final CalmetecAddressInfoActivity activity;

    ToutiaoRebindClickListener(CalmetecAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doEvent("点击-重新绑定头条账户");
        if (ToutiaoBindUtils.bind()) {
            v.setVisibility(View.GONE);
        }
    }
}
