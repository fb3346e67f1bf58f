/*
 * Bundles what one managed channel needs: its SubscribeModel, the Fragment class that shows it, an
 * optional bottom view and an optional argument Bundle. Identity rests only on the SubscribeModel.
 * equals and hashCode ignore the fragment, view and bundle, so two configs for the same
 * subscription count as duplicates in sets and maps.
 */
package cn.callalin.android.saturn.newly.channel.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 频道管理一体化的配置对象
 */
public class SubscribeConfig {
    private SubscribeModel subscribeModel;
    private Class<? extends Fragment> fragment;
    private View bottomView;
    /**
     * The constructor does not set this, so it stays null until setBundle is called.
     */
    private Bundle bundle;

    public SubscribeConfig(SubscribeModel subscribeModel, View bottomView, Class<? extends Fragment> fragment) {
        this.subscribeModel = subscribeModel;
        this.bottomView = bottomView;
        this.fragment = fragment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscribeConfig that = (SubscribeConfig) o;
        // Null-aware comparison: two null models are equal, a single null is unequal, and
        // otherwise SubscribeModel.equals decides.
        return !(subscribeModel != null ?
                !subscribeModel.equals(that.subscribeModel) :
                that.subscribeModel != null);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it hashes only the subscription, giving 0 when that is
        // null.
        return subscribeModel != null ? subscribeModel.hashCode() : 0;
    }

    public SubscribeModel getSubscribeModel() {
        return subscribeModel;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setSubscribeModel(SubscribeModel subscribeModel) {
        this.subscribeModel = subscribeModel;
    }

    public View getBottomView() {
        return bottomView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public void setFragment(Class<? extends Fragment> fragment) {
        this.fragment = fragment;
    }
}
