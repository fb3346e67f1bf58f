/*
 * Handles a tap on the user-count button of the summary screen. It logs a fixed statistics event,
 * then launches DnaActivity positioned at the USE_COUNT page, with true as the flag.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.view.View;

import cn.callalin.bitauto.utils.StatisticsUtil;

class DnaSummaryUserCountClickListener implements View.OnClickListener {
    final DnaSummaryFragment summaryFragment;

    DnaSummaryUserCountClickListener(DnaSummaryFragment summaryFragment) {
        this.summaryFragment = summaryFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(summaryFragment.getActivity(), "点击修改用车人数");
        // The intent holds DnaPage.USE_COUNT's ordinal, so the number changes if the enum's
        // constants are reordered.
        summaryFragment.getActivity().startActivity(
                DnaActivity.newIntent(
                        summaryFragment.getActivity(),
                        true,
                        DnaFragment.DnaPage.USE_COUNT.ordinal()));
    }
}
