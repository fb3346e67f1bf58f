/*
 * Container for the two SUV list tabs: initData records SUV as the first entrance, then pairs the
 * tab strip with a pager whose two pages are SuvContentFragment instances. The page position
 * doubles as the content type, so page 0 is the by-function list and page 1 the by-size list. It
 * loads nothing itself and returns no load view.
 */
package cn.callalin.bitauto.suv;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.model.FirstEntrance;

public class SuvFragment extends BitautoBaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static SuvFragment newInstance() {
        return new SuvFragment();
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        tabLayout = findCastedViewById(R.id.tab_layout);
        viewPager = findCastedViewById(R.id.view_pager);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        Constant.instance().FIRST_ENTRANCE = FirstEntrance.SUV;
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 or 1 becomes the EXTRA_TYPE the child reads, which picks function or
                // level filters.
                return SuvContentFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles mean "by size" for page 1 and "by function" for page 0, matching the type
                // each page receives.
                return position == 1 ? "按尺寸" : "按功能";
            }
        });
        // Runs after the adapter is set so the tabs can take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__suv_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    @Override
    public LoadView getLoadView() {
        return null;
    }
}
