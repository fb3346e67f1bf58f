/*
 * Lists the offices for the city code passed in the intent, and tapping a row opens the dialer
 * with that office's phone number. initData hands loading to LoadTask on TaskExecutor, and the
 * items list and adapter are kept in row order so that click positions index items directly. A
 * refresh is allowed at most once per 3000 ms and sets forceRefresh, so no loading indicator is
 * shown for that reload.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.callalin.android.core.base.TaskExecutor;
import cn.callalin.android.weizhanglib.entity.JiaoguanjuInfoEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.JiaoguanjuAdapter;

import java.util.List;

public class JiaoGuanJuActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    List items;
    JiaoguanjuAdapter adapter;
    ListView listView;
    String cityCode;
    boolean forceRefresh;
    View noNetView;
    RefreshCallback refreshCallback = new RefreshCallback(this);

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; an empty or
     * null number does nothing.
     */
    private void dialPhone(String number) {
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    /**
     * Refreshes closer together than 3 s are refused; lastRefreshTime starts at 0, so the first
     * one passes.
     */
    private boolean canRefresh() {
        return System.currentTimeMillis() - lastRefreshTime >= 3000;
    }

    boolean refreshing;
    private long lastRefreshTime;

    @Override
    public void onClick(View view) {
        if (view == refreshButton) {
            if (!refreshing && canRefresh()) {
                refreshing = true;
                // Makes initData skip showLoading, so the current list stays on screen during the
                // reload.
                forceRefresh = true;
                lastRefreshTime = System.currentTimeMillis();

                initData();
            } else {
                Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void initViews() {
        initTitleBar();

        listView = (ListView) findViewById(R.id.ad_lv_dispose);
        listView.setOnItemClickListener(this);
        noNetView = findViewById(R.id.jiaoguanju_no_net);
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected void clearData() {
        if (items != null) {
            items.clear();
            items = null;
        }
        if (adapter != null) {
            adapter.clean();
            adapter = null;
        }
    }

    @Override
    protected void initData() {
        if (!forceRefresh) {
            showLoading();
        }
        prepareLoad();
        TaskExecutor.execute(new LoadTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The city code sits inside a nested bundle stored under the "bundle" extra.
        cityCode = getIntent().getExtras().getBundle("bundle").getString("city_code");
        setContentView(R.layout.activity_address_dispose);
        setTitleText("处理地址");
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position indexes items directly, so items must be in the same order as the adapter
        // rows.
        JiaoguanjuInfoEntity entity = (JiaoguanjuInfoEntity) items.get(position);
        // Rows without a phone number are ignored by dialPhone.
        dialPhone(entity.getPhone());
    }
}
