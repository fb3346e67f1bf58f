/*
 * Lists the competing serials handed over in the starting intent and, on a tap, opens either an
 * advert page in HTML5WebView or the tapped serial's own screen. onCreate builds the action bar
 * and title, wires the click handler, then reads the CompeteSerialEntityList from the extras and
 * gives its data to the adapter, which the handler later reads items from.
 */
package cn.callalin.bitauto;

import cn.callalin.bitauto.carserial.SerialActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.wuhan.widget.ListViewSimple;
import cn.callalin.bitauto.adapter.CompeteSerialListAdapter;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.List;

public class CompeteSerialListActivity extends BaseCustomActionBarFragmentActivity{
    private ListViewSimple lvCompete;
    private CompeteSerialEntityList competeSerialEntityListOutput;
    CompeteSerialListAdapter competeSerialListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__compete_serial_list_activity);
        initActionBar();
        //去掉右侧按钮
        findViewById(R.id.llActionButtons).setVisibility(View.GONE);
        setTitle(R.string.bitauto__nin_ke_neng_gan_xing_qu_de_che);
        lvCompete = (ListViewSimple) findViewById(R.id.lvCompete);
        // The handler reads competeSerialListAdapter, which is assigned only further down in
        // onCreate; taps are dispatched after onCreate returns, so the adapter is set by the time
        // one arrives.
        lvCompete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialEntity entity = competeSerialListAdapter.getItem(position);
                StatisticsUtil.onEvent(CompeteSerialListActivity.this, "竞争车列表-点击车系");
                // 广告车
                if(!TextUtils.isEmpty(entity.getAdvertType()) && !TextUtils.isEmpty(entity.getAdvertUrl())){
                    Intent intent = new Intent(CompeteSerialListActivity.this, HTML5WebView.class);
                    // These extra keys are read by HTML5WebView, so their names must match what
                    // that screen expects.
                    intent.putExtra("baseURL", entity.getAdvertUrl());
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", entity.getCBName());
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    startActivity(intent);
                }else{
                    Intent intent = SerialActivity.newIntent(CompeteSerialListActivity.this, entity.getCsID(), false);
                    startActivity(intent);
                }
            }
        });
        // The intent must carry extras with a CompeteSerialEntityList under "compete_serial"; with
        // no extras, this line throws a NullPointerException, and with no such entry the getData
        // call below does.
        competeSerialEntityListOutput = (CompeteSerialEntityList) getIntent().getExtras().getSerializable("compete_serial");
        competeSerialListAdapter = new CompeteSerialListAdapter(this);
        List<SerialEntity> data = competeSerialEntityListOutput.getData();
        competeSerialListAdapter.setData(data);
        lvCompete.setAdapter(competeSerialListAdapter);
        // The whole list arrives at once from the intent, so the footer is hidden and the view is
        // told there is nothing more to load.
        lvCompete.setShowFooter(false);
        lvCompete.noMore();
    }

    @Override
    public String getStatName() {
        return "竞争车系";
    }
}
