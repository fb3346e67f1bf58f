/*
 * Supplies one or two TordaRiaPageFragment pages, each created with its position as its index.
 * Position 0 shows all items; position 1 shows the videos and exists only when hasVideos is true.
 */
package tordaria;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The page's tabs: all the profile's items, and its videos when it has any.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    private final boolean hasVideos;

    TabPagerAdapter(TordaRiaDetailFragment fragment, FragmentManager fm, boolean hasVideos) {
        super(fm);
        this.hasVideos = hasVideos;
    }

    @Override
    public Fragment getItem(int position) {
        return TordaRiaPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return hasVideos ? 2 : 1;
    }
}
