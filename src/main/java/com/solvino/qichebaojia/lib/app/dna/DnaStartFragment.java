/*
 * Fragment for the guide page with two actions, each of which logs a behavior event and then
 * finishes the host activity. Starting the test opens DnaActivity first, while skipping posts an
 * ActionToCarBroadcastEvent instead. It loads no data, so the loading hooks are empty and no load
 * view is provided.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.main.event.ActionToCarBroadcastEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

public class DnaStartFragment extends BitautoBaseFragment {

    private TextView startTestButton;
    private TextView skipTestButton;

    public static DnaStartFragment newInstance() {
        return new DnaStartFragment();
    }

    @Override
    protected void onStartLoading() {
    }

    @Override
    public void initViews() {
        startTestButton = (TextView) findCastedViewById(R.id.start_test_button);
        skipTestButton = (TextView) findCastedViewById(R.id.skip_test_button);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        // Launches DnaActivity with false as its second argument, then finishes the host so that
        // going back does not return to this page.
        startTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent(DnaStartFragment.this, "点击开始测试");
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), false));
                getActivity().finish();
            }
        });
        // Skipping sends the broadcast event through the base class before closing the host.
        skipTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent(DnaStartFragment.this, "点击跳过");
                sendBroadcastEvent(new ActionToCarBroadcastEvent());
                getActivity().finish();
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_start_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    /**
     * Returns null because this page shows no loading state.
     */
    @Override
    public LoadView getLoadView() {
        return null;
    }

    @Override
    public String getStatName() {
        // Same stat name as DnaStartActivity, so both report under one page name.
        return "买车引导页";
    }

}
