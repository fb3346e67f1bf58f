/*
 * Splits used-car results into pages of three for a ViewPager. Each slice is copied into a new
 * list for DnaErshoucheResultItemFragment, and one DnaErshoucheResultLastItemFragment page always
 * follows the results.
 */
package cn.callalin.bitauto.choosecarhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.choosecarhelper.fragment.DnaErshoucheResultItemFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.DnaErshoucheResultLastItemFragment;
import cn.callalin.bitauto.data.DnaErshoucheResultEntity;

import java.util.ArrayList;
import java.util.List;

public class DnaErshoucheStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<DnaErshoucheResultEntity> resultList;

    public DnaErshoucheStatePagerAdapter(FragmentManager fm, List<DnaErshoucheResultEntity> resultList) {
        super(fm);
        this.resultList = resultList;
    }

    @Override
    public Fragment getItem(int position) {
        // The last position is always the closing page. An empty list gives getCount() = (0 + 2) /
        // 3 + 1 = 1, so that page is the only one.
        if (position == getCount() - 1) {
            return new DnaErshoucheResultLastItemFragment();
        } else {
            // With 3 or more results maxItem is 3 * (position + 1). For example, 7 results at
            // position 2 give subList(6, min(9, 7)), which holds one item. With 2 results, maxItem
            // is 2, giving subList(0, 2).
            int maxItem = Math.min(3, resultList.size()) * (position + 1);
            List<DnaErshoucheResultEntity> subResultList = resultList.subList(position * 3, Math.min(maxItem, resultList.size()));

            // subList is a view backed by resultList, so its items are copied into a separate
            // ArrayList before being handed to the fragment.
            ArrayList<DnaErshoucheResultEntity> list = new ArrayList<>();
            list.addAll(subResultList);

            return DnaErshoucheResultItemFragment.newInstance(list, position);
        }
    }

    @Override
    public int getCount() {
        // Rounds up so a partly filled page is kept. 6 results give (6 + 2) / 3 + 1 = 3 pages.
        return (resultList.size() + 2) / 3 + 1;
    }
}
