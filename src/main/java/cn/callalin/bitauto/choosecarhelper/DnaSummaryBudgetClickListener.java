/*
 * Handles a tap on the summary screen's budget button. It logs a fixed statistics event for the
 * hosting activity, then opens DnaActivity on its PRICE page with the flag set to true.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.view.View;

import cn.callalin.bitauto.utils.StatisticsUtil;

class DnaSummaryBudgetClickListener implements View.OnClickListener {
    final DnaSummaryFragment summaryFragment;

    DnaSummaryBudgetClickListener(DnaSummaryFragment summaryFragment) {
        this.summaryFragment = summaryFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(summaryFragment.getActivity(), "点击修改购车预算");
        // The page travels as DnaPage.PRICE's ordinal, so reordering that enum's constants changes
        // the number this intent carries.
        summaryFragment.getActivity().startActivity(
                DnaActivity.newIntent(
                        summaryFragment.getActivity(),
                        true,
                        DnaFragment.DnaPage.PRICE.ordinal()));
    }
}
