package cn.callalin.android.sdk.advert.ad;

import android.view.View;

/**
 * Clicks on the startup view are forwarded as an ad click.
 */
class AdItemStartUpViewImpl2$5 implements View.OnClickListener
{
    final AdItemStartUpViewImpl2 adView;
    
    AdItemStartUpViewImpl2$5(final AdItemStartUpViewImpl2 adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(final View view) {
        this.adView.fireClick();
    }
}
