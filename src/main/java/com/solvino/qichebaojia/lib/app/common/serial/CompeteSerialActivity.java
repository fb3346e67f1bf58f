/*
 * Loads and lists the serials that compete with one serial. launch passes the serial name and id,
 * and initVariables reads them and rejects a non-positive id. initViews sets the title and the
 * click handling, and initData requests the list and installs a CompeteSerialAdapter once data
 * arrives. A load view is enabled for this page, and its refresh runs initData again.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.LoadViewListCallback;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.request.GetCompeteSerialListRequester;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/**
 * 竞品车系: the serials that compete with one serial, from the server; a tap opens that serial.
 */
public class CompeteSerialActivity extends BaseActivity {
    public static final String KEY_SERIAL_NAME = "key_serial_name";
    public static final String KEY_SERIAL_ID = "key_serial_id";

    private String serialName;
    private long serialId;
    private ListView listView;

    /**
     * Without a serial name the title reads 竞品车系.
     */
    public static void launch(Context context, String serialName, long serialId) {
        Intent intent = new Intent(context, CompeteSerialActivity.class);
        intent.putExtra(KEY_SERIAL_NAME, serialName);
        intent.putExtra(KEY_SERIAL_ID, serialId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        serialName = bundle.getString(KEY_SERIAL_NAME);
        serialId = bundle.getLong(KEY_SERIAL_ID);
        // getLong returns 0 for a missing extra, so a missing id is also caught here.
        // argumentsInvalid is called, but this method itself does not return early.
        if (serialId <= 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle(serialName == null ? "竞品车系" : serialName + "的竞品车系");
        listView = (ListView) findViewById(R.id.list_single_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter through getItemAtPosition and cast to
                // SerialEntity. requestCode 0 makes SerialDetailActivity start the page without
                // waiting for a result.
                SerialDetailActivity.launch(CompeteSerialActivity.this, (SerialEntity) parent.getItemAtPosition(position), 0);
            }
        });
    }

    @Override
    protected void onLoadViewRefresh() {
        // A retry from the load view repeats the whole request.
        initData();
    }

    @Override
    protected void initData() {
        // LoadViewListCallback receives this activity and calls showList with the data. Every
        // successful load, retries included, installs a new adapter in place of the old one.
        new GetCompeteSerialListRequester(serialId).request(new LoadViewListCallback<SerialEntity>(this) {
            @Override
            protected void showList(List<SerialEntity> data) {
                listView.setAdapter(new CompeteSerialAdapter(CompeteSerialActivity.this, data));
            }
        });
    }

    @Override
    public String getStatName() {
        return "竞品车系";
    }
}
