/*
 * Base for the buy-car guide step fragments. onCreate reads the isFromDna flag from the arguments,
 * and the class holds the IFragmentReplace host that moves to another step. It also keeps the view
 * selected at start and the one picked last, so subclasses can send a statistics event only when
 * the choice changed.
 */
package cn.callalin.bitauto.buycarguide.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.bitauto.buycarguide.controller.IFragmentReplace;
import cn.callalin.bitauto.utils.StatisticsUtil;

public abstract class BitautoBuycarFragment extends BaseFragment {

    protected IFragmentReplace iFragmentReplace;

    /**
     * 用于统计
     */
    protected View initialSelectedView;
    protected View lastSelectedView;

    /**
     * 是否从DNA模式跳转
     */
    protected boolean isFromDna = false;

    /**
     * The event fires only when both views are set, the name is non-empty and the last pick is a
     * different view from the initial one. Tapping the option that was already selected sends
     * nothing.
     */
    protected void checkIsNeedStatistics(String statistics) {
        if(initialSelectedView != null && lastSelectedView != null
                && !TextUtils.isEmpty(statistics) && !initialSelectedView.equals(lastSelectedView)) {
            StatisticsUtil.onEvent(this.getActivity(), statistics);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            isFromDna = bundle.getBoolean("isFromDna");
        }
    }

    public IFragmentReplace getiFragmentReplace() {
        return iFragmentReplace;
    }

    public void setiFragmentReplace(IFragmentReplace iFragmentReplace) {
        this.iFragmentReplace = iFragmentReplace;
    }

    @Override
    public String getStatName() {
        return  "dna父碎片";
    }
}
