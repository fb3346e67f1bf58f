/*
 * Lists the dealers near the last known location. initData reads the locator's cached result, asks
 * the nearby-dealer requester with its city code and coordinates, and binds the answer to the
 * single ListView through DealerAdapter. The load view carries the loading and error states, and
 * its refresh simply reruns initData, so a missing location or a failed request can be retried
 * without leaving the page.
 */
package com.solvino.qichebaojia.lib.app.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.HandlerUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.LoadViewListCallback;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.model.network.request.GetNearbyDealerListRequester;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/**
 * 附近经销商: the dealers of the user's city, nearest first, around the place the locator last
 * reported; without one the page asks to retry.
 */
public class NearbyDealerListActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected boolean shouldShowLoadView() {
        // Turns on the base activity's load view, which the ERROR status and onLoadViewRefresh
        // below depend on.
        return true;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("附近经销商");
        listView = (ListView) findViewById(R.id.list_single_list);
    }

    @Override
    protected void onLoadViewRefresh() {
        initData();
    }

    @Override
    protected void initData() {
        // Only the cached last location is used and nothing here asks for a new fix, so a null
        // result stays null until the locator reports one.
        LocateResult location = LocationManager.getLastLocation();
        if (location == null) {
            HandlerUtils.toast("无法获取当前位置");
            // Leaves the load view in its error state; a refresh from it comes back through
            // onLoadViewRefresh into initData.
            getLoadView().setStatus(LoadView.Status.ERROR);
            return;
        }
        new GetNearbyDealerListRequester(location.getCityCode(), location.getLongitude(), location.getLatitude())
                .request(new LoadViewListCallback<DealerEntity>(this) {
                    @Override
                    protected void showList(List<DealerEntity> data) {
                        // Each successful load sets a new adapter, replacing any earlier rows.
                        listView.setAdapter(new DealerAdapter(data));
                    }
                });
    }

    @Override
    public String getStatName() {
        return "附近经销商";
    }

    /**
     * Fills a dealer's name, address and distance into the nearby dealer row. The distance is in
     * metres, so 850 shows as 850m and 1530 as 1.5km.
     */
    private class DealerAdapter extends SimpleBaseAdapter<DealerEntity> {
        DealerAdapter(List<DealerEntity> data) {
            super(NearbyDealerListActivity.this, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.mcbd__nearby_dealer_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            DealerEntity dealer = getItem(position);
            ((TextView) holder.getView(R.id.tv_nearby_dealer_item_name)).setText(dealer.getName());
            ((TextView) holder.getView(R.id.tv_nearby_dealer_item_address)).setText(dealer.getAddress());
            // 1.2km from 1200 m; under a kilometre in metres
            int distance = dealer.getDistance();
            ((TextView) holder.getView(R.id.tv_nearby_dealer_item_distance)).setText(distance < 1000
                    ? distance + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", distance / 1000f));
            return convertView;
        }
    }
}
