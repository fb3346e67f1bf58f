/*
 * Hosts a six-step questionnaire in a paged view, one child fragment per DnaPage constant, where
 * each pager index equals that constant's ordinal. Arguments written by newInstance come back
 * through initExtras into fromModify and initPosition, which the other setup methods then read.
 * When fromModify is true, swiping is locked and the progress messages, furthest-page tracking and
 * close statistics are all skipped. A page-change listener swaps the background according to the
 * stored gender and reveals the indicator once new pages are reached. setNextPager either advances
 * one page or, from the last page, opens UserInfoActivity.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.fragment.DnaBaseFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.EraFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.JobFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.PriceFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.SexFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.UseCountFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.WhenFragment;
import cn.callalin.bitauto.choosecarhelper.view.DnaCirclePageIndicator;
import cn.callalin.bitauto.choosecarhelper.view.DnaViewPager;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class DnaFragment extends BitautoBaseFragment {
    public static final String EXTRA_FROM_MODIFY = "from_modify";
    public static final String EXTRA_INIT_POSITION = "init_position";

    /**
     * Set only from the arguments; it gates scrolling, the retention messages, maxPosition updates
     * and both statistics events.
     */
    protected boolean fromModify;
    DnaViewPager viewPager;
    TextView retentionMessageView;
    DnaCirclePageIndicator indicator;

    /**
     * Both values travel in the argument bundle and are read back by initExtras under the same two
     * keys.
     */
    public static DnaFragment newInstance(boolean fromModify, int initPosition) {
        DnaFragment fragment = new DnaFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_MODIFY, fromModify);
        bundle.putInt(EXTRA_INIT_POSITION, initPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used as the default in initExtras, so a bundle without EXTRA_INIT_POSITION leaves the pager
     * starting at page 0.
     */
    private int initPosition = 0;
    /**
     * The furthest page index selected so far in a normal run; it only grows, so moving back to an
     * earlier page leaves it unchanged.
     */
    int maxPosition = 0;

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        viewPager = findCastedViewById(R.id.view_pager);
        // In modify mode the user edits one answer and may not swipe to other pages.
        if (fromModify) {
            viewPager.setAllowScroll(false);
        }
        retentionMessageView = findCastedViewById(R.id.retention_message_view);
        retentionMessageView.setVisibility(View.GONE);
        indicator = findCastedViewById(R.id.indicator);
        indicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The gender page has its own background; every later page reads the saved gender,
                // where "1" picks the male drawable and any other value, including none, picks the
                // female one.
                if (position == DnaPage.SEX.ordinal()) {
                    contentView.setBackgroundResource(R.drawable.bitauto__dna_window_bg2);
                } else {
                    if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
                        contentView.setBackgroundResource(R.drawable.bitauto__dna_window_male);
                    } else {
                        contentView.setBackgroundResource(R.drawable.bitauto__dna_window_female);
                    }
                }
                // Only USE_COUNT and WHEN show a retention line; every other page hides it with
                // INVISIBLE rather than GONE.
                if (!fromModify) {
                    if (position == DnaPage.USE_COUNT.ordinal()) {
                        retentionMessageView.setVisibility(View.VISIBLE);
                        retentionMessageView.setText("加油哦～马上填完了");
                    } else if (position == DnaPage.WHEN.ordinal()) {
                        retentionMessageView.setVisibility(View.VISIBLE);
                        retentionMessageView.setText("您的买车DNA鉴定报告正在来的路上");
                    } else {
                        retentionMessageView.setVisibility(View.INVISIBLE);
                    }
                }
                // Example: starting at 0 and reaching page 2 sets maxPosition to 2, shows the
                // indicator and passes 2 to setMaxScrollToPosition; going back to page 1 changes
                // nothing.
                if (!fromModify && position > maxPosition) {
                    maxPosition = position;
                    if (indicator.getVisibility() == View.INVISIBLE)
                        indicator.setVisibility(View.VISIBLE);
                    viewPager.setMaxScrollToPosition(position);
                    indicator.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                DnaBaseFragment fragment = null;
                // Positions map to fragments through the DnaPage ordinals, and getCount returns
                // exactly values().length, so every requested position matches one branch and null
                // is never returned.
                if (position == DnaPage.SEX.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(SexFragment.class, fromModify);
                } else if (position == DnaPage.PRICE.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(PriceFragment.class, fromModify);
                } else if (position == DnaPage.ERA.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(EraFragment.class, fromModify);
                } else if (position == DnaPage.USE_COUNT.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(UseCountFragment.class, fromModify);
                } else if (position == DnaPage.JOB.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(JobFragment.class, fromModify);
                } else if (position == DnaPage.WHEN.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(WhenFragment.class, fromModify);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return DnaPage.values().length;
            }
        });
        indicator.setViewPager(viewPager);

        // The jump is not animated; with initPosition 0 no jump happens and the gender-page view
        // event is logged instead, unless in modify mode.
        if (initPosition > 0) {
            viewPager.setCurrentItem(initPosition, false);
        }
        if (initPosition == 0 && !fromModify) {
            StatisticsUtil.onEvent(getActivity(), "买车引导页-性别");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__choose_car_helper_dna_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
        initPosition = bundle.getInt(EXTRA_INIT_POSITION, initPosition);
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    /**
     * On the last page (index 5) the host activity is replaced by UserInfoActivity; otherwise the
     * pager moves forward one page.
     */
    public void setNextPager() {
        if (viewPager.getCurrentItem() == DnaPage.values().length - 1) {
            getActivity().startActivity(UserInfoActivity.newIntent(getActivity(), false));
            getActivity().finish();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Declaration order fixes the page order and pager size, and title supplies the page name used
     * in the close event.
     */
    public enum DnaPage {
        SEX("性别填写页面"),
        PRICE("价格区间"),
        ERA("年代"),
        USE_COUNT("用车人数"),
        JOB("职业"),
        WHEN("何时买车");

        public final String title;

        DnaPage(String title) {
            this.title = title;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The event name is built from the current page's title; for example, closing on PRICE
        // logs "买车引导页-价格区间-点击关闭".
        if (!fromModify) {
            StatisticsUtil.onEvent(getActivity(), "买车引导页-" + DnaPage.values()[viewPager.getCurrentItem()].title + "-点击关闭");
        }
    }
}
