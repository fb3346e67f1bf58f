/*
 * Gives the verification screen's pager its fragments from a fixed list, by position.
 */
package cn.callalin.xiaomi.android.wz.carverify.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The verification screen's pages, one fragment each.
 */
public class CarVerifyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CarVerifyPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when its fragment is not already held by the
        // manager, so the list's fragment is used once for each position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
