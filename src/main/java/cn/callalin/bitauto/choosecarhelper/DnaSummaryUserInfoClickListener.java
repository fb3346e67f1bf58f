/*
 * Handles a tap on the center avatar of the summary screen. It logs a fixed statistics event, then
 * opens UserInfoActivity with fromModify set to true, rather than a DnaActivity page.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.view.View;

import cn.callalin.bitauto.utils.StatisticsUtil;

class DnaSummaryUserInfoClickListener implements View.OnClickListener {
    final DnaSummaryFragment summaryFragment;

    DnaSummaryUserInfoClickListener(DnaSummaryFragment summaryFragment) {
        this.summaryFragment = summaryFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(summaryFragment.getActivity(), "点击修改个人信息");
        summaryFragment.getActivity().startActivity(
                UserInfoActivity.newIntent(summaryFragment.getActivity(), true));
    }
}
