/*
 * Handles a tap on the planned-month button of the summary screen. It records a fixed statistics
 * event and opens DnaActivity on the WHEN page, with true passed as the flag.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.view.View;

import cn.callalin.bitauto.utils.StatisticsUtil;

class DnaSummaryPlanMonthClickListener implements View.OnClickListener {
    final DnaSummaryFragment summaryFragment;

    DnaSummaryPlanMonthClickListener(DnaSummaryFragment summaryFragment) {
        this.summaryFragment = summaryFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(summaryFragment.getActivity(), "点击修改购车时间");
        // The page index is DnaPage.WHEN's ordinal, so it follows the enum's declaration order.
        summaryFragment.getActivity().startActivity(
                DnaActivity.newIntent(
                        summaryFragment.getActivity(),
                        true,
                        DnaFragment.DnaPage.WHEN.ordinal()));
    }
}
