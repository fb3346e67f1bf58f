/*
 * Builds a ViewPager whose pages are fragments made from FragmentDelegate entries, and forwards
 * page changes to onPageSelected for subclasses. Arguments can be attached to a page before its
 * fragment exists: selectTab stores them, and the adapter's getItem reads them when it makes the
 * fragment. The adapter also remembers each fragment the pager instantiates, so hosts can reach it
 * by position.
 */
package tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.calmetec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of fragments, one page per FragmentDelegate; the host shows its own tabs and hears of
 * page changes through onPageSelected.
 */
public abstract class BaseTabFragment extends CallalinFragment {
    public ViewPager tabPager;
    public PagerAdapter pagerAdapter;

    public abstract List<? extends FragmentDelegate> getFragmentDelegates();

    public void onPageSelected(int position) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabPager = new ViewPager(inflater.getContext());
        // FragmentPagerAdapter tags its fragments with the pager's id, so a fixed id lets the
        // child fragment manager find them again after the view is recreated.
        tabPager.setId(R.id.tabs_pager);
        // The delegates are copied into a new list, so later changes to the subclass's list don't
        // change the pages.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), new ArrayList<FragmentDelegate>(getFragmentDelegates()));
        tabPager.setAdapter(pagerAdapter);
        tabPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseTabFragment.this.onPageSelected(position);
            }
        });
        return tabPager;
    }

    /**
     * Shows the page at position; args, when given, are added to the arguments its fragment is
     * made with.
     */
    public void selectTab(int position, Bundle args) {
        // Needs onCreateView to have run, since pagerAdapter is set there; an out-of-range
        // position does nothing.
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        if (args != null) {
            FragmentDelegate delegate = pagerAdapter.delegates.get(position);
            // Args merge into the delegate's own bundle when it has one, else into a per-position
            // extra bundle; getItem makes the same choice, so they reach the fragment only if it
            // is made after this call.
            if (delegate.args != null) {
                delegate.args.putAll(args);
            } else {
                pagerAdapter.extraArgsFor(position).putAll(args);
            }
        }
        tabPager.setCurrentItem(position);
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        private final List<FragmentDelegate> delegates;
        /**
         * Filled in instantiateItem, which runs both when a fragment is made and when an existing
         * one is reattached.
         */
        private final SparseArray<Fragment> fragments = new SparseArray<>();
        private final SparseArray<Bundle> extraArgs = new SparseArray<>();

        /**
         * Created on first use, so positions that never got extra args pass a null bundle in
         * getItem.
         */
        private Bundle extraArgsFor(int position) {
            Bundle extra = extraArgs.get(position);
            if (extra == null) {
                extra = new Bundle();
                extraArgs.put(position, extra);
            }
            return extra;
        }

        PagerAdapter(FragmentManager fm, List<FragmentDelegate> delegates) {
            super(fm);
            this.delegates = delegates;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentDelegate delegate = delegates.get(position);
            Bundle args = delegate.args != null ? delegate.args : extraArgs.get(position);
            return Fragment.instantiate(getContext(), delegate.fragmentClass.getName(), args);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return delegates.size();
        }

        /** The fragment made for the page, or null before the pager has made it. */
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }
    }
}
