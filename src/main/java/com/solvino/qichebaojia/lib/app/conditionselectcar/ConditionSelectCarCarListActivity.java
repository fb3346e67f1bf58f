/*
 * Lists cars chosen by id. launch copies the ids into a long array extra, and initVariables
 * rebuilds the list and rejects a missing or empty one. initViews wires the toolbar and an adapter
 * that shows year, name and price for each car. initData fetches the cars by id and sets the load
 * view's status from the outcome. A tap opens the car through CarDetailActivity, and the load
 * view's refresh runs initData again.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetCarListByIdsRequester;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 符合条件的车型：the cars of one result row; a car opens its page.
 */
public class ConditionSelectCarCarListActivity extends BaseActivity {
    static final String EXTRA_CAR_IDS = "car_ids";

    ListView listView;
    SimpleBaseAdapter<CarEntity> adapter;
    List<Long> carIds;

    /**
     * carIds must not be null, and each Long is unboxed, so a null element would throw. Because
     * this launcher takes an Activity, it never adds a new-task flag.
     */
    public static void launch(Activity activity, List<Long> carIds) {
        Intent intent = new Intent(activity, ConditionSelectCarCarListActivity.class);
        // Copied into a primitive long[], which initVariables reads back with getLongArray, the
        // matching type.
        long[] ids = new long[carIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = carIds.get(i);
        }
        intent.putExtra(EXTRA_CAR_IDS, ids);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__condition_select_car_car_list_activity;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        long[] ids = bundle.getLongArray(EXTRA_CAR_IDS);
        // A missing or empty array calls argumentsInvalid and returns early, which leaves carIds
        // null.
        if (ids == null || ids.length == 0) {
            argumentsInvalid();
            return;
        }
        carIds = new ArrayList<>();
        for (long id : ids) {
            carIds.add(id);
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        CustomToolBar toolbar = (CustomToolBar) findViewById(R.id.toolbar_condition_select_car_car_list);
        setSupportActionBar(toolbar);
        // The navigation icon calls finish directly instead of going through onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.list_condition_select_car_car_list);
        // The adapter is built with null data; rows appear only after replaceAll in initData.
        adapter = new SimpleBaseAdapter<CarEntity>(this, null) {
            @Override
            public int getItemResource() {
                return R.layout.mcbd__select_serial_car_item;
            }

            // Each row puts the model year, then 款, before the name: year Y and name N read "Y款
            // N". The price uses McbdUtils.formatPriceWithW.
            @Override
            public View getItemView(int position, View convertView, ViewHolder holder) {
                CarEntity car = getItem(position);
                ((TextView) holder.getView(R.id.tv_select_serial_car_name)).setText(car.getYear() + "款 " + car.getName());
                ((TextView) holder.getView(R.id.tv_select_serial_car_price)).setText(McbdUtils.formatPriceWithW(car.getPrice()));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position maps straight to the adapter's item, and
                // CarDetailActivity.launch returns without action if that item is null.
                CarDetailActivity.launch(ConditionSelectCarCarListActivity.this, adapter.getItem(position));
            }
        });
    }

    @Override
    protected void onLoadViewRefresh() {
        initData();
    }

    @Override
    protected void initData() {
        // Every call, a retry included, first shows the load view.
        showLoadView();
        new GetCarListByIdsRequester(carIds).request(new McbdRequestCallback<List<CarEntity>>() {
            @Override
            public void onApiSuccess(List<CarEntity> data) {
                // The rows are replaced before the status is set; an empty list gives NO_DATA and
                // any other list gives HAS_DATA.
                adapter.replaceAll(data);
                loadView.setStatus(CollectionUtils.isEmpty(data) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
            }

            @Override
            public void onNetError(String msg) {
                // A network failure and an API failure set different statuses, NO_NETWORK and
                // ERROR. On either failure the adapter keeps its previous rows.
                loadView.setStatus(LoadView.Status.NO_NETWORK);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                loadView.setStatus(LoadView.Status.ERROR);
            }
        });
    }

    @Override
    public String getStatName() {
        return "条件选车车型列表页";
    }
}
