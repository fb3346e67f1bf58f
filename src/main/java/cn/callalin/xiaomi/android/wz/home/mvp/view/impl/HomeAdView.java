/*
 * Frame container for a home-screen ad item that reports itself as its own item view; callers can
 * store an ad view and a loaded flag on it through the setters.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.xiaomi.android.wz.home.mvp.view.HomeItemView;

public class HomeAdView extends FrameLayout implements HomeItemView {

    private AdView adView;
    private boolean adLoaded;

    public HomeAdView(Context context) {
        super(context);
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    /**
     * Returns this, so whatever is added to the frame is what the home list shows.
     */
    @Override
    public View getView() {
        return this;
    }
}
