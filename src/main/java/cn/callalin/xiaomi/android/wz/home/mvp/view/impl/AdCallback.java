/*
 * Delivers the dial's ad load result to the dial, holding both views weakly so a pending load does
 * not keep them alive.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.xiaomi.android.wz.home.DialView;

/**
 * The dial's load answer: shows the items on the dial while the home top still stands; an answer
 * after the view has gone is dropped.
 */
public class AdCallback {

    private final WeakReference<HomeTopView> topViewRef;
    private final WeakReference<DialView> dialViewRef;

    public AdCallback(HomeTopView topView, DialView dialView) {
        this.topViewRef = new WeakReference<>(topView);
        this.dialViewRef = new WeakReference<>(dialView);
    }

    /** ads is null when the space could not be loaded: the dial hides. */
    public void onAdLoaded(List<AdItemHandler> ads) {
        DialView dialView = dialViewRef.get();
        // Both views must still be reachable; if either has been collected, the result is dropped
        // and nothing is bound.
        if (topViewRef.get() != null && dialView != null) {
            dialView.bind(ads);
        }
    }
}
