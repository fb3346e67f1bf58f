/*
 * Supplies a ViewPager with one DnaResultItemFragment per result, followed by one
 * DnaResultLastItemFragment.
 */
package cn.callalin.bitauto.choosecarhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.choosecarhelper.fragment.DnaResultItemFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.DnaResultLastItemFragment;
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
        if (position == getCount() - 1) {
            return new DnaResultLastItemFragment();
        } else {
            return DnaResultItemFragment.newInstance(resultList.get(position), position);
        }
    }

    @Override
    public int getCount() {
        // The extra slot holds the closing page, so an empty list still shows one page.
        return resultList.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone on notifyDataSetChanged, so each page is
        // rebuilt from the current list.
        return POSITION_NONE;
    }

    /**
     * Only swaps the reference. Callers need to call notifyDataSetChanged afterwards for the pager
     * to pick up the new count and pages.
     */
    public void setResultList(List<DnaResultEntity> resultList) {
        this.resultList = resultList;
    }
}
