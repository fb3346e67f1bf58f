/*
 * Shows the user's favorite car series in a plain list and, once the user picks one and then a car
 * in SelectCarActivity, returns both to the caller. initViews builds the list, its click listener
 * and adapter and creates the FavoritePresenter, which initData needs, so initData must run after
 * it. The presenter answers through updateFavoriteSerialList or updateFavoriteSerialListFailed,
 * which fill the adapter and set the load view's status. The tapped series is kept in
 * serialEntitySelected from the click until onActivityResult, where it is merged with the car
 * result and the screen finishes.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.app.common.car.SelectCarActivity;
import com.solvino.qichebaojia.lib.app.favorite.presenter.FavoritePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/**
 * 选择收藏的车系
 */
public class SelectFavoriteSerialActivity extends BaseActivity implements IFavoriteView {
    /**
     * Request code for the nested SelectCarActivity; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int REQUEST_CODE_SELECT_CAR = 1;

    /**
     * Key under which the chosen SerialEntity is put into the result Intent handed back to the
     * caller.
     */
    public static final String EXTRA_RESULT_SERIAL = "result_serial";

    /**
     * Boolean forwarded to SelectCarActivity; it is read with a default of true, so an Intent
     * without it behaves as if true was passed.
     */
    private static final String EXTRA_SHOW_SELECT_ALL_CAR = "show_select_all_CAR";// 是否显示选择全部车型选项

    private ListView listView;

    private SimpleBaseAdapter<SerialEntity> adapter;

    /**
     * Series tapped most recently; set on click, read when the car result arrives, and reset to
     * null when the car pick is not completed.
     */
    private SerialEntity serialEntitySelected;
    private FavoritePresenter presenter;

    /**
     * With an Activity context and a positive requestCode the picker is started for a result;
     * otherwise it is started plainly, so an Activity passing requestCode 0 gets no result back.
     */
    public static void launch(Context context, boolean showSelectAllCar, int requestCode) {
        Intent intent = new Intent(context, SelectFavoriteSerialActivity.class);

        intent.putExtra(EXTRA_SHOW_SELECT_ALL_CAR, showSelectAllCar);

        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // A non-Activity context has no task of its own to start into, so the new activity
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initVariables(Bundle arguments) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择收藏车系");
        listView = (ListView) findViewById(R.id.list_single_list);
        // The list's own divider is hidden because each row's layout carries its own divider view,
        // toggled in getItemView.
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serialEntitySelected = (SerialEntity) parent.getItemAtPosition(position);

                if (serialEntitySelected != null) {
                    // Opens the car picker for this series' id, passing on the show-all-cars flag,
                    // which defaults to true.
                    SelectCarActivity.launch(SelectFavoriteSerialActivity.this, serialEntitySelected.getId(), getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_ALL_CAR, true), REQUEST_CODE_SELECT_CAR);
                }

            }
        });


        // The adapter starts with no data; rows appear only once updateFavoriteSerialList calls
        // replaceAll.
        adapter = new SimpleBaseAdapter<SerialEntity>(this, null) {
            @Override
            public int getItemResource() {
                return R.layout.mcbd__select_serial_car_item;
            }

            @Override
            public View getItemView(int position, View convertView, ViewHolder holder) {
                TextView tvSerialName = (TextView) holder.getView(R.id.tv_select_serial_car_name);
                TextView tvSerialPrice = (TextView) holder.getView(R.id.tv_select_serial_car_price);
                View divierView = holder.getView(R.id.view_select_serial_car_divider);
                SerialEntity item = getItem(position);

                if (item != null) {
                    tvSerialName.setText(item.getName());
                    tvSerialPrice.setText(McbdUtils.formatPriceWithW(item.getMinPrice(), item.getMaxPrice()));
                } else {
                    tvSerialName.setText("");
                    tvSerialPrice.setText("");
                }
                // The row divider is hidden on the last row: with 3 series, rows 0 and 1 show it
                // and row 2 does not.
                divierView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                return convertView;
            }
        };

        listView.setAdapter(adapter);

        presenter = new FavoritePresenter(this);
    }

    @Override
    protected void initData() {
        presenter.getFavoriteSerialList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_CAR) {
            // Only RESULT_OK with a "result_car" extra completes the pick; anything else falls to
            // the else branch.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result_car")) {
                Intent intent = new Intent();
                if (null != serialEntitySelected) {
                    intent.putExtra(EXTRA_RESULT_SERIAL, serialEntitySelected);
                }
                // All extras from the car result are copied after the series, so the caller gets
                // "result_car" next to "result_serial", and a same-named key in data would replace
                // the series.
                intent.putExtras(data);

                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Clears the pick so a later, unrelated result is never paired with a series the
                // user backed out of.
                serialEntitySelected = null;
            }
        }
    }

    @Override
    public String getStatName() {
        return "选择收藏车系";
    }

    @Override
    public void showLoading() {
        // The load view leaves the loading state only through the list callbacks below, which
        // replace this status.
        getLoadView().setStatus(LoadView.Status.ON_LOADING);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void netError() {

    }

    @Override
    public void updateFavoriteSerialListFailed() {
        // A failed load is shown as the empty state, the same as an empty list.
        getLoadView().setStatus(LoadView.Status.NO_DATA);
    }

    @Override
    public void updateFavoriteSerialList(List<SerialEntity> list) {
        adapter.replaceAll(list);
        // An empty list shows the no-data state; otherwise the loaded rows are shown.
        if (CollectionUtils.isEmpty(list)) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        } else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
        }
    }

    @Override
    public void updateFavoriteCarListFailed() {

    }

    @Override
    public void updateFavoriteCarList(List<CarEntity> list) {

    }

    @Override
    public void updateUsedCarFavoriteListFailed() {

    }

    @Override
    public void updateUsedCarFavoriteList(List<CarFavoriteEntity> carFavoriteEntities) {

    }
}
