/*
 * Shows the browsing history as 我的车库: onCreate sets up the custom action bar, hides its action
 * buttons and fills a HistoryAdapter, tagged with the WareHouse order entrance, with the history
 * read from BitAutoDB.
 */
package cn.callalin.bitauto;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.callalin.bitauto.adapter.HistoryAdapter;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.order.OrderEntrance;

/**
 * 我的车库: the serials and cars looked at, newest first, each with its price query.
 */
public class BitAutoWareHouseActivity extends BaseCustomActionBarFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__ware_house_activity);
        initActionBar();
        // This screen shows only the title in the action bar.
        findViewById(R.id.llActionButtons).setVisibility(View.GONE);
        setTitle("我的车库");
        HistoryAdapter adapter = new HistoryAdapter(this, OrderEntrance.WareHouse);
        // The history is read once, when the activity is created; nothing here reloads it later.
        adapter.setData(BitAutoDB.getInstance().listHistory());
        ((ListView) findViewById(R.id.lvHistory)).setAdapter(adapter);
    }

    @Override
    public String getStatName() {
        // The stat name matches the title set in onCreate.
        return "我的车库";
    }
}
