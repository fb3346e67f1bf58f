/*
 * Lets the user pick one car model within a series and returns it to the caller as an activity
 * result. The launch overloads and newIntent put the series id, any previously chosen car id,
 * whether to offer a "select all" header row, and a slide-from-bottom flag into the intent extras.
 * initVariables reads these back, initViews builds the header and click handling, and initData
 * chooses an adapter and asks CarListPresenter for the grouped car list. The presenter answers
 * through updateCarList or the error callbacks, which set the LoadView status. A click stores the
 * chosen CarEntity under EXTRA_RESULT_CAR and finishes.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.car.presenter.CarListPresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.ICarListView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.List;

public class SelectCarActivity extends BaseActivity implements ICarListView {
    private static final String EXTRA_SERIAL_ID = "show_serial_id";
    private static final String EXTRA_SELECTED_CAR_ID = "selected_car_id";
    private static final String EXTRA_SHOW_SELECT_ALL = "show_select_all";
    private static final String EXTRA_ANIM_FROM_BOTTOM = "anim_from_bottom";
    public static final String EXTRA_RESULT_CAR = "result_car";

    LoadView loadView;
    PinnedHeaderListView listView;
    SelectCarListAdapter adapter;

    CarListPresenter carListPresenter;
    /**
     * -1 means no series id was supplied, and that makes initVariables reject the arguments.
     */
    long serialId;
    /**
     * Values above zero turn on the check-mark adapter and the "same car picked again" result; -1
     * means there was no earlier choice.
     */
    long selectedCarId;
    boolean showSelectAll = true;
    boolean animFromBottom = false;

    public static void launch(Context context, long serialId, boolean showSelectAll, int requestCode) {
        // Same as the full overload, but with no bottom animation and no preselected car.
        launch(context, serialId, showSelectAll, false, requestCode);
    }

    public static void launch(Context context, long serialId, boolean showSelectAll, boolean animFromBottom, int requestCode) {
        // Passes -1 as selectedCarId, so no car starts out marked as selected.
        launch(context, serialId, -1, showSelectAll, animFromBottom, requestCode);
    }

    public static void launch(Fragment fragment, long serialId, long selectedCarId, boolean showSelectAll, boolean animFromBottom, int requestCode) {
        Intent intent = newIntent(fragment.getActivity(), serialId, selectedCarId, showSelectAll, animFromBottom);
        // Only a positive request code starts the activity for a result; zero or a negative code
        // gives a plain start with no result delivered.
        if (requestCode > 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    public static void launch(Context context, long serialId, long selectedCarId, boolean showSelectAll, boolean animFromBottom, int requestCode) {
        Intent intent = newIntent(context, serialId, selectedCarId, showSelectAll, animFromBottom);
        // Asking for a result needs both an Activity context and a positive code. A non-Activity
        // context also gets FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from outside an activity.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static Intent newIntent(Context context, long serialId, long selectedCarId, boolean showSelectAll, boolean animFromBottom) {
        Intent intent = new Intent(context, SelectCarActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_SHOW_SELECT_ALL, showSelectAll);
        intent.putExtra(EXTRA_ANIM_FROM_BOTTOM, animFromBottom);
        intent.putExtra(EXTRA_SELECTED_CAR_ID, selectedCarId);
        return intent;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__select_car_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is read before super.onCreate so the entry transition is overridden right at start.
        // It relies on the intent carrying extras, which newIntent always adds.
        animFromBottom = getIntent().getExtras().getBoolean(EXTRA_ANIM_FROM_BOTTOM, animFromBottom);
        if (animFromBottom) {
            overridePendingTransition(R.anim.core__bottom_panel_in, R.anim.mcbd__activity_stay);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A missing id reads as -1; argumentsInvalid is called, and the return skips reading the
        // other extras.
        serialId = bundle.getLong(EXTRA_SERIAL_ID, -1);
        if (serialId == -1) {
            argumentsInvalid();
            return;
        }
        selectedCarId = bundle.getLong(EXTRA_SELECTED_CAR_ID, -1);
        showSelectAll = bundle.getBoolean(EXTRA_SHOW_SELECT_ALL, showSelectAll);
    }

    @Override
    protected void initViews(Bundle bundle) {
        loadView = (LoadView) findViewById(R.id.layout_select_car_load_view);
        listView = (PinnedHeaderListView) findViewById(R.id.list_select_car_list);
        // The header reuses the series-car item layout for the "select all" row. Its price is
        // cleared and its divider hidden, and as the first header it sits at position 0.
        if (showSelectAll) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.mcbd__select_serial_car_item, listView, false);
            TextView tvItemName = (TextView) headerView.findViewById(R.id.tv_select_serial_car_name);
            TextView tvItemPrice = (TextView) headerView.findViewById(R.id.tv_select_serial_car_price);
            View divider = headerView.findViewById(R.id.view_select_serial_car_divider);
            tvItemName.setText(CarEntity.ALL.getName());
            tvItemPrice.setText(null);
            divider.setVisibility(View.GONE);
            listView.addHeaderView(headerView);
        }
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, int movePosition, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int movePosition, int position, long id) {
                // The pinned list reports a section and a row within that section, not a flat
                // position, so the car is looked up by that pair.
                CarEntity car = adapter.getItem(section, movePosition);
                selectCar(car);
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the "select all" header only when it was added; if showSelectAll
                // is false, header and footer clicks do nothing.
                if (showSelectAll && position == 0) {
                    selectCar(CarEntity.ALL);
                }
            }

            private void selectCar(CarEntity car) {
                if (car != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT_CAR, car);
                    // Picking the car that was already selected still returns it, but with
                    // RESULT_CANCELED. For example, with selectedCarId 12, tapping car 12 cancels
                    // and tapping car 13 returns RESULT_OK; with selectedCarId -1, every pick
                    // returns RESULT_OK.
                    boolean hasSelected = selectedCarId > 0 && car.getId() == selectedCarId;
                    setResult(hasSelected ? RESULT_CANCELED : RESULT_OK, intent);
                    finish();
                }
            }
        });

        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry shows the loading state and then asks for the same series again; the
                // answer arrives through updateCarList or an error callback.
                loadView.setStatus(LoadView.Status.ON_LOADING);
                carListPresenter.getCarList(serialId);
            }
        });
    }

    @Override
    protected void initData() {
        // A previous choice (id > 0) calls for the adapter that marks it; both adapters start with
        // no data until the presenter answers.
        if (selectedCarId > 0) {
            // 需要选中之前选择过的车型，采用另一个带选中功能的适配器
            adapter = new SelectCarWithCheckListAdapter(this, null, selectedCarId);
        } else {
            // 默认情况下的车型列表适配器
            adapter = new SelectCarListAdapter(this, null);
        }
        listView.setAdapter(adapter);
        // The adapter is attached before the first request, so updateCarList always has an adapter
        // to fill.
        carListPresenter = new CarListPresenter(this);
        carListPresenter.getCarList(serialId);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is overridden after super.finish, so the screen slides back down
        // only when it slid in from the bottom.
        if (animFromBottom) {
            overridePendingTransition(R.anim.mcbd__activity_stay, R.anim.core__bottom_panel_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in initData, hence the null check before detaching it.
        if (carListPresenter != null) {
            carListPresenter.detach();
        }
    }

    @Override
    public String getStatName() {
        return "选择车型";
    }

    @Override
    public void onGetNetError(String message) {
        loadView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetError(int errorCode, String message) {
        loadView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateCarList(List<CarGroupEntity> list) {
        adapter.replaceData(list);
        // The status is taken from the adapter after the replace, so an empty result shows NO_DATA
        // rather than an empty list.
        loadView.setStatus(adapter.isEmpty() ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
    }

    @Override
    public void showAllCarList(List<CarGroupEntity> list) {
    }
}
