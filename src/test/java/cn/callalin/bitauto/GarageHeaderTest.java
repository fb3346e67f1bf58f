/*
 * Tests for the garage tab's header. The first test drives the real path: it saves a price range,
 * hosts BitAutoMainFragment, and polls until the CxkFragment tab's list shows a visible
 * HeaderView. It then binds and clicks the first daily recommendation. The second test binds a
 * HeaderModel holding one advert SerialEntity into a fresh HeaderView through HeaderPresenter,
 * with no request made. In both tests, each row is obtained by creating and binding a view holder
 * by hand and then clicking its itemView.
 */
package cn.callalin.bitauto;

import static cn.callalin.bitauto.BitAutoMainFragmentTest.tab;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.model.HeaderModel;
import cn.callalin.bitauto.main.presenter.HeaderPresenter;
import cn.callalin.bitauto.main.adapter.DailyRecommendAdapter;
import cn.callalin.bitauto.main.view.HeaderView;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.suv.SuvActivity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubserver.StubServerRule;

/**
 * The garage tab's header (main.presenter.HeaderPresenter over main.view.HeaderView): the daily
 * recommendations of the user's price range, one opens its serial; the SUV entry opens the SUV page;
 * an advert recommendation shows its type and opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class GarageHeaderTest {

    /**
     * Serves the recommendations for the saved price range in the first test.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * Looks only at the first offset positions, the rows before the car-type index. It returns
     * null while the adapter is unset or no visible HeaderView exists yet, and waitUntil keeps
     * polling on that null.
     */
    private static HeaderView header(CxkFragment cxk) {
        for (int i = 0; cxk.lvCarTypeIndex.getAdapter() != null && i < cxk.offset; i++) {
            View view = cxk.lvCarTypeIndex.getAdapter().getView(i, null, cxk.lvCarTypeIndex);
            if (view instanceof HeaderView && view.getVisibility() == View.VISIBLE) {
                return (HeaderView) view;
            }
        }
        return null;
    }

    @Test
    public void theDailyRecommendationsOfThePriceRangeAndTheSuvEntry() throws Exception {
        // The price range saved in the user profile decides which recommendations the header
        // loads.
        UserDnaInfoPrefs.from().setPriceRange("10-20").save();
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = host(main);
        // Waits for both the tab fragment and its visible header, since the tab is created and
        // filled asynchronously.
        waitUntil(() -> tab(main, CxkFragment.class) != null && header(tab(main, CxkFragment.class)) != null);
        HeaderView header = header(tab(main, CxkFragment.class));
        RecyclerView recommendations = header.getDailyRecommendListView();
        DailyRecommendAdapter adapter = (DailyRecommendAdapter) recommendations.getAdapter();
        // 10-20万: 朗逸 and 速腾, best selling first
        assertEquals(2, adapter.getItemCount());
        // View type 0 is the plain recommendation row.
        DailyRecommendAdapter.DailyRecommendViewHolder holder = adapter.onCreateViewHolder(recommendations, 0);
        adapter.onBindViewHolder(holder, 0);
        ((RecyclerView.ViewHolder) holder).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), opened.getComponent().getClassName());
        // The best-selling recommendation is serial 41.
        assertEquals(41, opened.getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));

        header.getSuvButton().performClick();
        assertEquals(SuvActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Finishes the host so its fragments stop before the next test.
        activity.finish();
    }

    @Test
    public void anAdvertRecommendationShowsItsTypeAndOpensItsPage() {
        // A bare FragmentActivity is enough to host the header and record the Intents it starts.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HeaderView header = new HeaderView(activity);
        SerialEntity advert = new SerialEntity();
        advert.setCsID(41);
        advert.setAdvertUrl("http://partner.example/advert");
        advert.setAdvertType("广告");
        // With showAdvertType set, the row shows the advert type label.
        advert.setShowAdvertType(true);
        HeaderModel model = new HeaderModel();
        model.setDailyRecommendData(Collections.singletonList(advert));
        // Binding through the presenter fills the header's recommendation adapter from the model.
        new HeaderPresenter(header).bind(model);

        DailyRecommendAdapter adapter = (DailyRecommendAdapter) header.getDailyRecommendListView().getAdapter();
        DailyRecommendAdapter.DailyRecommendViewHolder holder = adapter.onCreateViewHolder(header.getDailyRecommendListView(), 0);
        adapter.onBindViewHolder(holder, 0);
        TextView type = (TextView) ((RecyclerView.ViewHolder) holder).itemView.findViewById(R.id.tvAdvert);
        // The label is visible and shows the advert type as given.
        assertEquals(View.VISIBLE, type.getVisibility());
        assertEquals("广告", type.getText().toString());
        ((RecyclerView.ViewHolder) holder).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), opened.getComponent().getClassName());
        // The web page receives the advert's URL in the "baseURL" extra.
        assertEquals("http://partner.example/advert", opened.getStringExtra("baseURL"));
    }
}
