/*
 * Shows one saved car's insurance card. newInstance stores the plate number and car type in the
 * arguments, and onCreateView inflates the card view and builds its presenter. onPageShown looks
 * the car up in VehicleStore and hands it to the presenter; onViewCreated calls it for the first
 * bind.
 */
package app.calmetec.query;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.mvp.presenter.WeiZhangCheXianPresenter;
import cn.callalin.calmetec.weizhang.mvp.view.WeiZhangCheXianView;

/**
 * The car's insurance page of the insurance screen: the insurance card of the saved car, bound
 * again each time the page is shown so that edits made elsewhere show.
 */
public class ViolationQueryFragment extends Fragment {

    /**
     * Only the car's identity is kept, not the car itself, so the card shows whatever is saved
     * when it binds.
     */
    private static final String ARG_CAR_NO = "car_no";
    private static final String ARG_CAR_TYPE = "car_type";

    private WeiZhangCheXianPresenter presenter;

    public static ViolationQueryFragment newInstance(String carNo, String carType) {
        ViolationQueryFragment fragment = new ViolationQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAR_NO, carNo);
        args.putString(ARG_CAR_TYPE, carType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a WeiZhangCheXianView, or this cast throws.
        WeiZhangCheXianView view = (WeiZhangCheXianView) inflater.inflate(R.layout.calmetec__view_wei_zhang_che_xian, container, false);
        presenter = new WeiZhangCheXianPresenter(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPageShown();
    }

    /** Binds the car as it is saved now; a car no longer saved leaves the card as it was. */
    public void onPageShown() {
        // The presenter is null before onCreateView, so an early call is ignored. A fragment
        // created without newInstance has no arguments and never binds.
        if (presenter == null || getArguments() == null) {
            return;
        }
        VehicleEntity vehicle = VehicleStore.findVehicle(getArguments().getString(ARG_CAR_NO), getArguments().getString(ARG_CAR_TYPE));
        presenter.setVehicleEntity(vehicle);
    }
}
