/*
 * Pairs a fragment class with the bundle it is made with as a pager page; when that bundle exists,
 * it also takes the args added later through selectTab.
 */
package tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a BaseTabFragment: the fragment class made for it and its arguments (may be null).
 */
public class FragmentDelegate {
    public final Class<? extends Fragment> fragmentClass;
    public final Bundle args;

    public FragmentDelegate(Class<? extends Fragment> fragmentClass, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
