/*
 * Fragment pager adapter for the buying-guide screen. It maps each directory entry to a
 * FixedArticleListFragment and uses the entry's name as that page's title.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;

import java.util.List;

/**
 * One page of articles per section of the buying guide.
 */
class BuyingCarPagerAdapter extends FragmentStatePagerAdapter {
    private final BuyingCarActivity activity;
    /**
     * Positions passed in by the pager index this list directly, and its size is the page count.
     */
    private final List<DirectoryEntity> data;

    BuyingCarPagerAdapter(BuyingCarActivity activity, FragmentManager fm, List<DirectoryEntity> data) {
        super(fm);
        this.activity = activity;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page loads its directory by id with no car serial id. FragmentStatePagerAdapter can
        // destroy pages and create them again, so this call and the page's fetch run again for a
        // page brought back.
        return FixedArticleListFragment.newInstance(data.get(position).id, null);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }
}
