/*
 * Shows one DNA result per pager page, followed by a final closing page. For example, four results
 * give five pages, and position 4 becomes a DnaResultLastItemFragment. An empty list gives only
 * the closing page.
 */
package cn.callalin.bitauto.buycarguide.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.buycarguide.fragment.DnaResultItemFragment;
import cn.callalin.bitauto.buycarguide.fragment.DnaResultLastItemFragment;
import cn.callalin.bitauto.data.DnaResultEntity;

import java.util.List;

public class DnaStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<DnaResultEntity> resultList;

    public DnaStatePagerAdapter(FragmentManager fm, List<DnaResultEntity> resultList) {
        super(fm);
        this.resultList = resultList;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == getCount() - 1) {
            fragment = new DnaResultLastItemFragment();
        } else {
            // Positions 0 to size−1 map directly to list indexes; the position is also passed on
            // to the fragment.
            fragment = DnaResultItemFragment.newInstance(resultList.get(position), position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return resultList.size() + 1;
    }
}
