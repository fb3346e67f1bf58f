/*
 * An immutable holder of one tab's fragment class, fixed at construction and read through the
 * field or the getter.
 */
package pager;

import android.support.v4.app.Fragment;

/**
 * One tab of a BaseFragmentAdapter: the fragment class its page is made of.
 */
public class TabEntry {
    public final Class<? extends Fragment> fragmentClass;

    public TabEntry(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
