/*
 * A plain holder: tab and fragmentClass are final, and only args can be replaced after
 * construction. A page's arguments can therefore change before its fragment is made.
 */
package cn.callalin.android.ui.framework.fragment.viewpager.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

/**
 * One page of a tab host: its tab and the fragment class made for it, with that fragment's
 * arguments (may be null).
 */
public class FragmentDelegate {
    public final PagerSlidingTabStrip.Tab tab;
    public final Class<? extends Fragment> fragmentClass;
    /**
     * Not final, unlike the other two fields; null means the fragment gets no arguments.
     */
    public Bundle args;

    public FragmentDelegate(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
