/*
 * Entry screen of the DNA questionnaire with two choices. Starting the test opens DnaActivity with
 * a false flag, and skipping sends the car-library broadcast action. Either way the host activity
 * is finished, so going back does not return to this screen.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;

public class DnaStartFragment extends BitautoBaseFragment {

    private Button btnStartTest;
    private Button btnSkipAllTest;

    public static DnaStartFragment newInstance() {
        return new DnaStartFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__choose_car_helper_start_fragment;
    }

    @Override
    public void initViews() {
        btnStartTest = (Button) contentView.findViewById(R.id.btnStartTest);
        btnSkipAllTest = (Button) contentView.findViewById(R.id.btnSkipAllTest);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        btnStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getActivity().startActivity(DnaActivity.newIntent(getActivity(), false));
              getActivity().finish();
            }
        });

        btnSkipAllTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car-library screen is reached by a broadcast with this action string rather
                // than by an explicit activity intent.
                Intent intent = new Intent("cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initExtras(Bundle extras) {
    }


    /**
     * Nothing is loaded here; the screen holds only the two buttons.
     */
    @Override
    protected void onStartLoading() {

    }

    @Override
    public LoadView getLoadView() {
        return null;
    }
}
