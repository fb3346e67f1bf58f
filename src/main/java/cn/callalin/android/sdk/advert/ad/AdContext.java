/*
 * Keeps the host an ad was loaded for and resolves its activity each time it is asked. It also
 * holds the ad listener, which can be set after construction.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.app.Fragment;

/**
 * The host an AdView was loaded for (an activity or a fragment of either kind) and the caller's
 * listener.
 */
public class AdContext {
    private final Activity activity;
    private final Fragment fragment;
    private final android.support.v4.app.Fragment supportFragment;
    /**
     * Not final, unlike the host fields: the listener is set or replaced after the context is
     * built.
     */
    private AdListener adListener;

    public AdContext(Activity activity, Fragment fragment, android.support.v4.app.Fragment supportFragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.supportFragment = supportFragment;
    }

    /**
     * The activity of the host, or null when the host has none (yet).
     */
    public Activity getActivity() {
        // Precedence is activity, then platform fragment, then support fragment. A fragment's
        // activity is read at call time, so it is null while that fragment is detached.
        if (activity != null) {
            return activity;
        }
        if (fragment != null) {
            return fragment.getActivity();
        }
        if (supportFragment != null) {
            return supportFragment.getActivity();
        }
        return null;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
