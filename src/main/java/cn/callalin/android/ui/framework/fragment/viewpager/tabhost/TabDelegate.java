/*
 * Adds nothing: the constructor passes all three values to FragmentDelegate, so a TabDelegate
 * works wherever a FragmentDelegate is expected.
 */
package cn.callalin.android.ui.framework.fragment.viewpager.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

/**
 * The older name of {@link FragmentDelegate}.
 */
public class TabDelegate extends FragmentDelegate {
    public TabDelegate(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> fragmentClass, Bundle args) {
        super(tab, fragmentClass, args);
    }
}
