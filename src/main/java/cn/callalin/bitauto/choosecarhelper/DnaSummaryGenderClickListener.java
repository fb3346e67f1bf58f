/*
 * Handles a tap on the gender icon in the summary screen. It logs a fixed statistics event, then
 * starts DnaActivity opened at the SEX page with the flag true.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.view.View;

import cn.callalin.bitauto.utils.StatisticsUtil;

class DnaSummaryGenderClickListener implements View.OnClickListener {
    final DnaSummaryFragment summaryFragment;

    DnaSummaryGenderClickListener(DnaSummaryFragment summaryFragment) {
        this.summaryFragment = summaryFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(summaryFragment.getActivity(), "点击修改性别");
        // The intent carries DnaPage.SEX.ordinal(), which shifts if the enum's constants are
        // reordered.
        summaryFragment.getActivity().startActivity(
                DnaActivity.newIntent(
                        summaryFragment.getActivity(),
                        true,
                        DnaFragment.DnaPage.SEX.ordinal()));
    }
}
