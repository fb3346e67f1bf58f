/*
 * Shows the car series the user has browsed before in a plain list and, after the user picks one
 * and then a car in SelectCarActivity, returns both to the caller. initViews sets up the list,
 * click listener and adapter and creates the HistoryPresenter that initData uses, so initData must
 * follow it. The presenter reports through updateHistorySerialList or
 * updateHistorySerialListFailed, which fill the adapter and switch the load view. The tapped
 * series waits in serialEntitySelected until the car result arrives in onActivityResult, where
 * both go back together and the screen closes.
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

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.app.common.car.SelectCarActivity;
import com.solvino.qichebaojia.lib.app.history.presenter.HistoryPresenter;
import com.solvino.qichebaojia.lib.app.history.view.IHistoryView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/**
 * 选择浏览过的车系
 */
public class SelectHistorySerialActivity extends BaseActivity implements IHistoryView {
    /**
     * Request code used when opening SelectCarActivity and checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CAR = 1;

    /**
     * Result key for the chosen SerialEntity; the caller reads the series from the returned Intent
     * under this name.
     */
    public static final String EXTRA_RESULT_SERIAL = "result_serial";

    /**
     * Flag forwarded to the car picker; when the launching Intent lacks it, true is assumed.
     */
    private static final String EXTRA_SHOW_SELECT_ALL_CAR = "show_select_all_CAR";// 是否显示选择全部车型选项

    private ListView listView;

    private SimpleBaseAdapter<SerialEntity> adapter;

    /**
     * Holds the series between the row tap and the car picker's result; null when no pick is in
     * progress or it was abandoned.
     */
    private SerialEntity serialEntitySelected;
    private HistoryPresenter presenter;

    public static void launch(Context context, boolean showSelectAllCar, int requestCode) {
        Intent intent = new Intent(context, SelectHistorySerialActivity.class);

        intent.putExtra(EXTRA_SHOW_SELECT_ALL_CAR, showSelectAllCar);

        // A result is requested only when both an Activity context and a requestCode above zero
        // are given.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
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
        setTitle("选择浏览车系");
        listView = (ListView) findViewById(R.id.list_single_list);
        // The list divider is zeroed out because every row draws its own divider view.
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serialEntitySelected = (SerialEntity) parent.getItemAtPosition(position);

                if (serialEntitySelected != null) {
                    // The show-all-cars flag is forwarded with true as the default when the extra
                    // is absent.
                    SelectCarActivity.launch(SelectHistorySerialActivity.this, serialEntitySelected.getId(), getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_ALL_CAR, true), REQUEST_CODE_SELECT_CAR);
                }

            }
        });


        // Created with no data; replaceAll in updateHistorySerialList supplies the rows.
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
                    tvSerialPrice.setText(McbdUtils.formatPriceWithW(item.getMinPrice(),item.getMaxPrice()));
                } else {
                    tvSerialName.setText("");
                    tvSerialPrice.setText("");
                }
                // The last row's divider is hidden, e.g. with 2 series only row 0 shows one.
                divierView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                return convertView;
            }
        };

        listView.setAdapter(adapter);

        presenter = new HistoryPresenter(this);
    }

    @Override
    protected void initData() {
        presenter.getHistorySerialList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_CAR) {
            // The pick counts only when the car picker returned RESULT_OK with a "result_car"
            // extra.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result_car")) {
                Intent intent = new Intent();
                if (null != serialEntitySelected) {
                    intent.putExtra(EXTRA_RESULT_SERIAL, serialEntitySelected);
                }
                // Car extras are copied in after the series, so the result holds both keys, and a
                // "result_serial" key in data would win over the tapped series.
                intent.putExtras(data);

                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Dropping the stored series keeps a cancelled pick from leaking into the next
                // result.
                serialEntitySelected = null;
            }
        }
    }

    @Override
    public String getStatName() {
        return "选择浏览车系";
    }

    @Override
    public void showLoading() {
        // The loading state is replaced later by updateHistorySerialList or
        // updateHistorySerialListFailed.
        getLoadView().setStatus(LoadView.Status.ON_LOADING);
    }


    @Override
    public void netError() {

    }

    @Override
    public void updateHistorySerialListFailed() {
        // A failed load is shown as the no-data state rather than as an error.
        getLoadView().setStatus(LoadView.Status.NO_DATA);
    }

    @Override
    public void updateHistorySerialList(List<SerialEntity> list) {
        adapter.replaceAll(list);
        // An empty history list shows the no-data state; otherwise the rows are shown.
        if (CollectionUtils.isEmpty(list)) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        } else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
        }
    }

    @Override
    public void updateHistoryCarListFailed() {

    }

    @Override
    public void updateHistoryCarList(List<CarEntity> list) {

    }
}
