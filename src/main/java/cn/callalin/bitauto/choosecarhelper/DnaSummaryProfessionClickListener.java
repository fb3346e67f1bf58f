/*
 * Handles a tap on the profession button of the summary screen. It records one fixed statistics
 * event, then starts DnaActivity showing the JOB page, with the boolean flag true.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.view.View;

import cn.callalin.bitauto.utils.StatisticsUtil;

class DnaSummaryProfessionClickListener implements View.OnClickListener {
    final DnaSummaryFragment summaryFragment;

    DnaSummaryProfessionClickListener(DnaSummaryFragment summaryFragment) {
        this.summaryFragment = summaryFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(summaryFragment.getActivity(), "点击修改职业");
        // The JOB page is passed by ordinal, so any reordering of DnaFragment.DnaPage changes the
        // value sent.
        summaryFragment.getActivity().startActivity(
                DnaActivity.newIntent(
                        summaryFragment.getActivity(),
                        true,
                        DnaFragment.DnaPage.JOB.ordinal()));
    }
}
