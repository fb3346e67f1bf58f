/*
 * Lists the series of one brand in sections with pinned headers, optionally led by an "all series"
 * row, and returns the user's choice to the caller. initVariables reads the brand id and show-all
 * flag, initViews adds the optional header row and the click and refresh listeners, and initData
 * creates the SerialListPresenter, requests the brand's series and attaches the adapter. Tapping a
 * series opens SelectCarActivity and the series is returned together with the car result; tapping
 * the header returns SerialEntity.ALL at once without a car step.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.car.SelectCarActivity;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialListPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.List;

/**
 * 选择车系
 */
public class SelectSerialActivity extends BaseActivity implements ISerialListView {

    /**
     * Request code for the car picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CAR = 1;

    private static final String EXTRA_BRAND_ID = "brand_id";
    /**
     * When true, a header row returning SerialEntity.ALL is placed above the grouped list.
     */
    private static final String EXTRA_SHOW_SELECT_ALL = "show_select_all";
    /**
     * Set only by the five-argument launch; the four-argument launch leaves it out, so the car
     * picker then gets the default true.
     */
    private static final String EXTRA_SHOW_SELECT_ALL_CAR = "show_select_all_CAR";// 是否显示选择全部车型选项

    public static final String EXTRA_RESULT_SERIAL = "result_serial";

    /**
     * Holds -1 when the launching Intent carried no brand id; the list request is keyed on this
     * value.
     */
    private long brandId;
    private boolean showSelectAll;

    SelectSerialListAdapter adapter;
    SerialEntity serialEntitySelected;

    PinnedHeaderListView listView;
    LoadView loadView;

    SerialListPresenter serialListPresenter;

    /**
     * 从Activity启动
     *
     * @param activity
     * @param brandId
     * @param showSelectAll
     * @param requestCode
     */
    public static void launch(Context activity, long brandId, boolean showSelectAll,
                              int requestCode) {
        Intent i = new Intent(activity, SelectSerialActivity.class);
        i.putExtra(EXTRA_BRAND_ID, brandId);
        i.putExtra(EXTRA_SHOW_SELECT_ALL, showSelectAll);
        // With an Activity and a positive requestCode the result is awaited; otherwise the picker
        // starts plainly, with FLAG_ACTIVITY_NEW_TASK for non-Activity contexts.
        if (activity instanceof Activity && requestCode > 0) {
            ((Activity) activity).startActivityForResult(i, requestCode);
        } else {
            if (!(activity instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(i);
        }
    }

    /**
     * 从Activity启动，并指定是否显示选择全部车型选项
     * @param activity
     * @param brandId
     * @param showSelectAll
     * @param showSelectAllCar
     * @param requestCode
     */
    public static void launch(Context activity, long brandId, boolean showSelectAll, boolean showSelectAllCar,
                              int requestCode) {
        Intent i = new Intent(activity, SelectSerialActivity.class);
        i.putExtra(EXTRA_BRAND_ID, brandId);
        i.putExtra(EXTRA_SHOW_SELECT_ALL, showSelectAll);
        i.putExtra(EXTRA_SHOW_SELECT_ALL_CAR, showSelectAllCar);
        // Same dispatch rules as the four-argument launch; only the forwarded show-all-cars extra
        // differs.
        if (activity instanceof Activity && requestCode > 0) {
            ((Activity) activity).startActivityForResult(i, requestCode);
        } else {
            if (!(activity instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(i);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__select_serial_activity;
    }

    @Override
    protected void initVariables(Bundle arguments) {
        // A missing brand id reads as -1 and is reported through argumentsInvalid; in that case
        // showSelectAll keeps its field default of false.
        brandId = arguments.getLong(EXTRA_BRAND_ID, -1);

        if (brandId == -1) {
            argumentsInvalid();
        } else {
            // Defaults to true, so callers that omit the extra see the "all series" row.
            showSelectAll = arguments.getBoolean(EXTRA_SHOW_SELECT_ALL, true);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadView = (LoadView) findViewById(R.id.layout_select_serial_load_view);
        listView = (PinnedHeaderListView) findViewById(R.id.list_select_serial_list);

        if (showSelectAll) {
            // The header reuses the series row layout, showing SerialEntity.ALL's name with no
            // price and no divider.
            View view = LayoutInflater.from(this).inflate(R.layout.mcbd__select_serial_car_item, listView, false);
            TextView tvName = (TextView) view.findViewById(R.id.tv_select_serial_car_name);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_select_serial_car_price);
            View dividerView = view.findViewById(R.id.view_select_serial_car_divider);

            tvName.setText(SerialEntity.ALL.getName());
            tvPrice.setText(null);
            dividerView.setVisibility(View.GONE);

            // As a list header the row is reported through onHeaderFooterClick instead of
            // onItemClick.
            listView.addHeaderView(view);
        }

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int index, long id) {
                // Section and in-section position are mapped through the adapter, so the header
                // row never reaches this lookup.
                serialEntitySelected = adapter.getItem(section, position);

                if (serialEntitySelected != null) {
                    SelectCarActivity.launch(SelectSerialActivity.this, serialEntitySelected.getId(), getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_ALL_CAR, true), REQUEST_CODE_SELECT_CAR);
                }
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (showSelectAll) {
                    // Header position 0 is the "all series" row; it finishes at once with
                    // SerialEntity.ALL and no "result_car" extra, skipping the car picker.
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_RESULT_SERIAL, SerialEntity.ALL);

                        setResult(Activity.RESULT_OK, intent);

                        finish();
                    }
                }
            }
        });

        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh shows loading again and repeats the same brand request.
                loadView.setStatus(LoadView.Status.ON_LOADING);
                serialListPresenter.getSerialList(String.valueOf(brandId));
            }
        });
    }

    @Override
    protected void initData() {
        serialListPresenter = new SerialListPresenter(this, false);
        // The brand id is passed to the presenter as its decimal string, e.g. 123 becomes "123".
        serialListPresenter.getSerialList(String.valueOf(brandId));


        // The adapter starts empty; updateSerialList fills it through replaceData.
        adapter = new SelectSerialListAdapter(this, null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is still null if the screen is destroyed before initData ran, hence the
        // check.
        if (null != serialListPresenter) {
            serialListPresenter.detach();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_CAR) {
            // Only RESULT_OK with "result_car" ends the pick; other outcomes clear the stored
            // series.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result_car")) {
                Intent intent = new Intent();
                if (null != serialEntitySelected) {
                    intent.putExtra(EXTRA_RESULT_SERIAL, serialEntitySelected);
                }
                // Car extras are added after the series, so the caller receives both
                // "result_serial" and "result_car".
                intent.putExtras(data);

                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                serialEntitySelected = null;
            }
        }
    }

    @Override
    public String getStatName() {
        return "选择车系";
    }

    @Override
    public void showLoading() {
        loadView.setStatus(LoadView.Status.ON_LOADING);
    }

    @Override
    public void onNetError() {
        // Unlike the favorite and history pickers, this screen has distinct states for network
        // loss and failure.
        loadView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void updateBrandInfo(BrandEntity brandEntity) {

    }

    @Override
    public void updateSerialListFailed() {
        // A failed load shows the error state, from which the load view's refresh listener can
        // retry.
        loadView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateSerialList(List<SerialGroupEntity> list, boolean partFavorite) {
        adapter.replaceData(list);
        // The state follows the adapter after replacement, so an empty grouped result shows no
        // data.
        loadView.setStatus(adapter.isEmpty() ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
    }

    @Override
    public void showAllSerialList(List<SerialGroupEntity> list) {

    }

    @Override
    public void updateCompeteBrandListFailed() {

    }

    @Override
    public void updateCompeteBrandList(List<BrandEntity> list) {

    }
}
