package cn.callalin.bitauto.buycarguide.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.choosecarhelper.fragment.DnaErshoucheResultItemFragment;
import cn.callalin.bitauto.buycarguide.fragment.DnaErshoucheResultLastItemFragment;
import cn.callalin.bitauto.data.DnaErshoucheResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages used-car DNA results three per page, followed by one closing page.
 */
public class DnaErshoucheStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<DnaErshoucheResultEntity> resultList;

    public DnaErshoucheStatePagerAdapter(FragmentManager fm, List<DnaErshoucheResultEntity> resultList) {
        super(fm);
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        // Integer division rounded up, for example 6 results gives 6 / 3 + 1 = 3 pages: results 0–2, results
        // 3–5, then the closing page. An empty list yields only the closing page.
        int pageSize = 3;
        return (resultList.size() + pageSize - 1) / pageSize + 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The last page is the closing page; every other page shows up to three results
        if (position == getCount() - 1) {
            fragment = new DnaErshoucheResultLastItemFragment();
        } else {
            // Clamped to the list size, so a short final result page does not run past the end of
            // the list.
            int pageCount = Math.min(3 * (position + 1), resultList.size());
            List<DnaErshoucheResultEntity> list = resultList.subList(3 * position, pageCount);
            // The sublist is copied into a new ArrayList, so the fragment does not hold a view
            // backed by resultList.
            ArrayList<DnaErshoucheResultEntity> dnaResultEntities = new ArrayList<>();
            dnaResultEntities.addAll(list);
            fragment = DnaErshoucheResultItemFragment.newInstance(dnaResultEntities, position);
        }
        return fragment;
    }

}
