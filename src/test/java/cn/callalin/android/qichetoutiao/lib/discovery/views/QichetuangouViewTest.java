/*
 * Hosts a QichetuangouView in a bare Robolectric activity and seeds a stub server whose
 * "groupPromotions" list decides what the card shows. Each test seeds that list or leaves it
 * empty, then builds the view through show(). Loading is asynchronous, so each test polls with
 * waitUntil before it checks the section title or the view's visibility.
 */
package cn.callalin.android.qichetoutiao.lib.discovery.views;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The discovery page's group-buy card: shown with the offers, gone when there are none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class QichetuangouViewTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * The view is attached to an activity before setData runs. The tests seed the stub server
     * before calling this, so the offers are already present when setData is given its empty
     * HomeHeaderEntity.
     */
    private QichetuangouView show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QichetuangouView view = new QichetuangouView(activity);
        activity.setContentView(view);
        view.setData(new HomeHeaderEntity());
        return view;
    }

    /**
     * Every offer has the same price and group count and differs only by name, so two calls give
     * two entries in the stub list that can be told apart.
     */
    private void putOffer(String name) {
        JSONObject offer = new JSONObject();
        offer.put("name", name);
        offer.put("price", 150000);
        offer.put("groupCount", 12);
        serverRule.server().list("groupPromotions").add(offer);
    }

    @Test
    public void showsTheOffers() throws Exception {
        putOffer("速腾团购");
        putOffer("朗逸团购");
        final QichetuangouView view = show();
        final View panel = view.findViewById(cn.callalin.android.qichetoutiao.lib.R.id.tt_qichetuangou);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The panel is cast to SpecialGroupPromotionPanelMoreTopView to reach its title
                // view. waitUntil keeps retrying until the title reads the expected text, and only
                // then is the card's visibility checked.
                return "汽车团购".equals(((android.widget.TextView) ((cn.callalin.android.butchermall.promotions.view.SpecialGroupPromotionPanelMoreTopView) panel).getSectionTitleView()).getText().toString());
            }
        });
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void goesAwayWithoutOffers() throws Exception {
        final QichetuangouView view = show();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With nothing seeded, the card is expected to end as GONE rather than INVISIBLE,
                // so it takes no space on the discovery page.
                return view.getVisibility() == View.GONE;
            }
        });
    }
}
