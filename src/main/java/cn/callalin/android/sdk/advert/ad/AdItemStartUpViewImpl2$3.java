package cn.callalin.android.sdk.advert.ad;

import android.view.View;

/**
 * Consumes clicks on the explanation layer so they do not reach the ad view beneath.
 */
class AdItemStartUpViewImpl2$3 implements View.OnClickListener
{
    final AdItemStartUpViewImpl2 adView;
    
    AdItemStartUpViewImpl2$3(final AdItemStartUpViewImpl2 adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(final View view) {
        //只拦截点击，不做处理
    }
}
