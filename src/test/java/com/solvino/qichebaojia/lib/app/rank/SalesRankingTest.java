/*
 * Tests the sales rankings against the stub server. The first test fetches the ranking tabs
 * through the requester and hosts the first tab's fragment. It lays out that fragment's list to
 * find the visible "see all" row and builds the group activity from the intent that row starts. It
 * then checks that the group list loads, that its rows hide "see all", and that a tapped serial
 * starts the serial page with its extras. The second test launches the group activity for a group
 * that gets no ranking and expects the error state and a title derived from the group name.
 */
package com.solvino.qichebaojia.lib.app.rank;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SalesRankingListEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSalesRankingListRequester;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServerRule;

/**
 * The sales rankings: the tabs of top serials per level, and one level's whole ranking opened
 * from a tab's "see all" row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SalesRankingTest {

    /**
     * Each test gets a fresh server from CarlibTestSupport.ServerRule, and the requests made here
     * are answered from its data.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void tabShowsTopSerialsAndSeeAllOpensTheLevelRanking() throws Exception {
        // A one-slot generic array holds the result for the anonymous callback; it stays null
        // until onApiSuccess runs, which is what the wait below polls for.
        final List<SalesRankingListEntity>[] tabs = new List[1];
        new GetSalesRankingListRequester().request(new McbdRequestCallback<List<SalesRankingListEntity>>() {
            @Override
            public void onApiSuccess(List<SalesRankingListEntity> data) {
                tabs[0] = data;
            }

            // Both error callbacks leave tabs[0] null, so a failed request never satisfies the
            // wait.
            @Override
            public void onNetError(String msg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
            }
        });
        waitUntil(() -> tabs[0] != null);
        // The fragment is built from the first tab's entity and hosted in an activity, so its list
        // is populated from that tab alone.
        FragmentActivity host = host(SalesRankingItemFragment.newInstance(tabs[0].get(0)));
        ListView list = host.findViewById(R.id.lv_sales_ranking_list);
        // 3 levels, each a header and its serials (2 + 2 + 3)
        assertEquals(10, list.getAdapter().getCount());

        // the compact cars' "see all" row opens their whole ranking
        list.measure(0, 0);
        // Without measure and layout the ListView creates no child views, getChildCount is 0, and
        // seeAll stays null. The 10000 height is large enough to lay out all 10 rows.
        list.layout(0, 0, 1080, 10000);
        TextView seeAll = null;
        // The loop keeps the last row whose "see more" view is visible, because the other rows
        // hide that view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(R.id.layout_sales_ranking_list_item_see_more);
            if (v != null && v.getVisibility() == TextView.VISIBLE) {
                seeAll = v;
            }
        }
        seeAll.performClick();
        // The row starts the activity through the application context, so the intent is read from
        // the application's shadow.
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(SalesRankingByGroupActivity.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the captured intent hands it the group extras that the row
        // put there.
        SalesRankingByGroupActivity ranking = Robolectric.buildActivity(SalesRankingByGroupActivity.class, intent).setup().get();
        // The load is asynchronous, so the test waits for any status other than ON_LOADING before
        // checking that it became HAS_DATA.
        waitUntil(() -> ranking.getLoadView().getStatus() != LoadView.Status.ON_LOADING);
        assertEquals(LoadView.Status.HAS_DATA, ranking.getLoadView().getStatus());
        ListView rankList = ranking.findViewById(R.id.lv_sales_ranking_by_group_list);
        assertEquals(3, rankList.getAdapter().getCount());
        SerialEntity first = (SerialEntity) rankList.getAdapter().getItem(0);
        assertEquals("朗逸", first.getName());
        // the whole ranking's rows link nowhere further
        for (int i = 0; i < rankList.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter inflate and bind a fresh row for each
            // position, independent of layout.
            View row = rankList.getAdapter().getView(i, null, rankList);
            assertEquals(View.GONE, row.findViewById(R.id.layout_sales_ranking_list_item_see_more).getVisibility());
        }

        // a serial opens the car prices module's serial page with the library's id
        rankList.performItemClick(null, 0, 0);
        Intent serialPage = shadowOf(ranking).getNextStartedActivity();
        assertEquals("cn.callalin.bitauto.carserial.SerialActivity", serialPage.getComponent().getClassName());
        // The extras carry the serial's id together with a flag that marks the id as the library's
        // own.
        assertEquals(41, serialPage.getIntExtra("serial_id", 0));
        assertEquals(true, serialPage.getBooleanExtra("is_mc_id", false));
    }

    @Test
    public void unknownGroupShowsTheError() throws Exception {
        // A bare Activity serves as launcher, so the intent that launch starts can be read from
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SalesRankingByGroupActivity.launch(host, "跑车", "跑车", 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SalesRankingByGroupActivity ranking = Robolectric.buildActivity(SalesRankingByGroupActivity.class, intent).setup().get();
        waitUntil(() -> ranking.getLoadView().getStatus() != LoadView.Status.ON_LOADING);
        assertEquals(LoadView.Status.ERROR, ranking.getLoadView().getStatus());
        // The title is the group name followed by "排行", and it is set even when the load fails.
        assertEquals("跑车排行", ranking.getTitle().toString());
    }
}
