/*
 * Forwards each subscription state change from SubscribeButtonHelper to the fragment's subscribe
 * view, so the button shows the latest state.
 */
package tordaria;

import cn.callalin.android.qichetoutiao.lib.news.SubscribeButtonHelper;

/**
 * The profile was subscribed or no longer: the page's button shows it.
 */
class SubscribeCallback implements SubscribeButtonHelper.Callback {
    private final TordaRiaDetailFragment fragment;

    SubscribeCallback(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribeStateChanged(boolean subscribed) {
        fragment.subscribeView.setIsSubscribed(subscribed);
    }
}
