/*
 * A violation page that shows a car and its violation records through a WeizhangInfoPresenter
 * created in onCreate. Once the view is ready it registers for 122-login broadcasts, shows the
 * cached result and then asks the presenter for a new query, whose steps come back through
 * showQueryResult. Intermediate steps only refresh the list. The final step hides the status line,
 * may open the login dialog or a toast, and on success refreshes the list, updates the car count
 * and broadcasts the query uuid. The receiver is registered from onViewCreated to onDestroyView.
 */
package app.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.calmetec.util.ReceiverRegistry;
import app.constant.CalmetecActions;
import app.login122.Login122Dialog;
import app.weizhang.WeizhangInfoPresenter;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;
import cn.callalin.xiaomi.android.wz.adapter.ViolationAdapter;

/**
 * A car's violation page: its ad, the car, and its violations, first those kept from the last
 * query, then those of a new query as its steps come in. A city that asks for a 122 login opens
 * the 122 login dialog, and the login's cookie queries the 122 site. A finished query tells the
 * app (ACTION_UPDATE_CALMETEC_INFO with its uuid).
 */
public class WeizhangFragment extends Fragment {
    private static final String ARG_CAR_NO = "car_no";
    private static final String ARG_CAR_TYPE = "car_type";

    private WeizhangInfoPresenter presenter;
    private String carNo;
    private String carType;

    private AdView adView;
    private TextView carNoView;
    private TextView carNameView;
    private TextView statusView;
    private TextView summaryView;
    private TextView updateTimeView;
    private ViolationAdapter adapter;

    /**
     * Receives ACTION_LOGIN_122 while the view exists and passes its cookie extra to the presenter
     * for a new query.
     */
    private final BroadcastReceiver login122Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.queryWith122Cookie(intent.getStringExtra("cookie"));
        }
    };

    public static WeizhangFragment newInstance(String carNo, String carType) {
        WeizhangFragment fragment = new WeizhangFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAR_NO, carNo);
        args.putString(ARG_CAR_TYPE, carType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does, because they are read without a null
        // check.
        carNo = getArguments().getString(ARG_CAR_NO);
        carType = getArguments().getString(ARG_CAR_TYPE);
        presenter = new WeizhangInfoPresenter(this, carNo, carType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calmetec__fragment_weizhang, container, false);
        adView = (AdView) root.findViewById(R.id.weizhang_ad_view);
        carNoView = (TextView) root.findViewById(R.id.weizhang_car_no);
        carNameView = (TextView) root.findViewById(R.id.weizhang_car_name);
        statusView = (TextView) root.findViewById(R.id.weizhang_query_status);
        summaryView = (TextView) root.findViewById(R.id.weizhang_summary);
        updateTimeView = (TextView) root.findViewById(R.id.weizhang_update_time);
        // The list starts empty and showRecords fills it through setData.
        adapter = new ViolationAdapter(getContext(), new ArrayList<WeizhangRecordEntity>());
        ((ListView) root.findViewById(R.id.weizhang_records)).setAdapter(adapter);
        // The plate from the arguments shows until showCar replaces it with the saved car's plate.
        carNoView.setText(carNo);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered before the query starts so that a login broadcast sent during
        // the query is not missed; the cached records show first so the page is not empty while
        // the new query runs.
        ReceiverRegistry.register(getContext(), login122Receiver, CalmetecActions.ACTION_LOGIN_122);
        presenter.loadWeizhangFromCache(carNo, carType);
        // The status line stays visible until showQueryResult gets the final step.
        statusView.setVisibility(View.VISIBLE);
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        ReceiverRegistry.unregister(getContext(), login122Receiver);
        super.onDestroyView();
    }

    public WeizhangInfoPresenter getPresenter() {
        return presenter;
    }

    public AdView getAdView() {
        return adView;
    }

    public void showCarInfo(WeiZhangCarInfoModel model, String cityCode) {
        // cityCode is not used here; only the model's car is shown.
        showCar(model.getCar());
    }

    public void onCarChanged() {
        // Reads the presenter's car field, so the presenter must have updated it before calling
        // this.
        showCar(presenter.car);
    }

    private void showCar(VehicleEntity car) {
        if (car == null || carNameView == null) {
            return;
        }
        carNoView.setText(car.getCarno());
        carNameView.setText(TextUtils.isEmpty(car.getCarName()) ? getString(R.string.calmetec__weizhang_no_car_name) : car.getCarName());
    }

    /** The violations kept from the last query; nothing kept leaves the page as it is. */
    public void showCachedResult(WeiZhangQueryModel cache) {
        if (cache != null) {
            showRecords(cache);
        }
    }

    public void showQueryResult(WeiZhangQueryModel result) {
        if (result == null || summaryView == null) {
            return;
        }
        if (!result.isFinalStep()) {
            showRecords(result);
            return;
        }
        statusView.setVisibility(View.GONE);
        // The login dialog and the toast depend on the result's own fields, not on isSuccess, so a
        // failed final step can still show them.
        if (result.getDialogType() == WeiZhangQueryModel.DIALOG_LOGIN_122) {
            new Login122Dialog(getContext(), carNo).show();
        }
        if (!TextUtils.isEmpty(result.getToastText())) {
            Toast.makeText(getContext(), result.getToastText(), Toast.LENGTH_SHORT).show();
        }
        // A failed final step leaves whatever the earlier steps or the cache showed.
        if (result.isSuccess()) {
            showRecords(result);
            presenter.updateCarCount(carNo, carType);
            Intent intent = new Intent(CalmetecActions.ACTION_UPDATE_CALMETEC_INFO);
            intent.putExtra("query_uuid", result.getQueryUuid());
            // The broadcast carries the query uuid under "query_uuid" for receivers elsewhere in
            // the app.
            ReceiverRegistry.sendBroadcast(getContext(), intent);
        }
    }

    private void showRecords(WeiZhangQueryModel model) {
        int count = 0;
        int score = 0;
        int fine = 0;
        for (WeizhangRecordEntity record : model.getRecords()) {
            // Only records with status 0 count toward the summary: status-0 records with scores 3
            // and 6 and fines 200 and 100, plus one record of another status, give count 2, score
            // 9 and fine 300.
            if (record.getStatus() == 0) {
                count++;
                score += record.getScore();
                fine += record.getFine();
            }
        }
        summaryView.setText(getString(R.string.calmetec__weizhang_summary, count, score, fine));
        // A new SimpleDateFormat is made on each call, so no formatter is shared; a null update
        // time leaves the text empty.
        updateTimeView.setText(model.getUpdateTime() == null ? "" : getString(R.string.calmetec__weizhang_update_time,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(model.getUpdateTime())));
        // All records go to the list, including those the summary skipped.
        adapter.setData(model.getRecords());
    }
}
