/*
 * Tests three ad loaders on one advert built by ad(). Its single item carries a title, an icon,
 * two images and an extra JSON string holding an app id and key. The reforge and Tencent tests
 * make a config and call buildResult, then check either the built item or the thrown exception.
 * The click test drives TencentClickListener against a TencentAdHandler whose loadListener it
 * swaps. CountingListener counts onLeaveApp calls, and that count is the only state read back.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import ad.tencent.TencentAdConfig;
import ad.tencent.TencentAdHandler;
import ad.tencent.TencentAdLoader;
import ad.tencent.TencentClickListener;
import app.advert.reforge.ReforgeAdHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.advert.ad.AdActionListener;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.priv.logic.common.ReforgeType;
import handler.BaseAdHandler;
import request.AdRequestParams;
import result.AdResult;
import tencent.TencentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The third-party item loaders: the reforge loader rebuilds an item, a Tencent item that gets no
 * ad fails, and a click on a Tencent ad tells the host that the user leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ThirdPartyAdLoaderTest {

    /**
     * The extra field is a JSON string inside the content JSON, which is why its quotes are
     * escaped twice; TencentAdConfig reads appId and appKey from it.
     */
    private static final String ITEMS = "[{\"advertId\":41,\"content\":{\"title\":\"换新\",\"icon\":\"http://localhost/i.png\","
            + "\"extra\":\"{\\\"appId\\\":\\\"a1\\\",\\\"appKey\\\":\\\"k1\\\"}\","
            + "\"images\":[{\"image\":\"http://localhost/1.png\"},{\"image\":\"http://localhost/2.png\"}]}}]";

    private static Ad ad() throws Exception {
        AdvertEntity entity = new AdvertEntity();
        entity.setSpaceId(130);
        // The list is wrapped in data with an id matching the space id, giving an Ad whose
        // getList() holds the one item with advertId 41.
        entity.setAdvertData("{\"data\":{\"id\":130,\"list\":" + ITEMS + "}}");
        return new Ad(entity);
    }

    private static final class CountingListener implements AdActionListener {
        int leaves;

        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onLeaveApp() {
            leaves++;
        }
    }

    @Test
    public void reforgeBuildsAHandledCopyAndLeavesTheItemAsItWas() throws Exception {
        Ad ad = ad();
        AdItem item = ad.getList().get(0);
        AdRequestParams params = new AdRequestParams(new AdOptions.Builder(130).build(), new CountingListener());
        ReforgeAdHandler loader = new ReforgeAdHandler();

        LoadResult result = loader.buildResult(params, ad, item, loader.createConfig(params, ad, item));

        assertEquals(ReforgeType.HANDLED, result.getReforgeType());
        AdItem built = result.getAdItem();
        // The result is a new item that keeps the title, icon and advert id but only the first
        // image, while the source item still has both images.
        assertNotSame(item, built);
        assertEquals("换新", built.getTitle());
        assertEquals("http://localhost/i.png", built.getContent().getIcon());
        assertEquals(1, built.getAllImages().size());
        assertEquals("http://localhost/1.png", built.getImageUrl());
        assertEquals(41, built.getAdvertId());
        assertEquals(2, item.getAllImages().size());
    }

    @Test
    public void tencentItemWithoutAnAdFailsWithTheSdkError() throws Exception {
        Ad ad = ad();
        AdItem item = ad.getList().get(0);
        TencentAdConfig config = new TencentAdConfig(item);
        assertEquals("a1", config.getAppId());
        assertEquals("k1", config.getAppKey());
        try {
            // With no ad to load, buildResult throws AdLoadException, and the assertion checks
            // that its cause is AdListNotFoundException.
            new TencentAdLoader().buildResult(new AdRequestParams(new AdOptions.Builder(130).build()), ad, item, config);
            fail("a load without an ad builds no item");
        } catch (BaseAdHandler.AdLoadException e) {
            assertTrue(e.getCause() instanceof AdListNotFoundException);
        }
    }

    @Test
    public void tencentClickTellsTheHostTheUserLeavesOnce() throws Exception {
        CountingListener listener = new CountingListener();
        TencentAdHandler handler = new TencentAdHandler();
        handler.loadListener = null;
        View view = new View(RuntimeEnvironment.getApplication());

        // No listener: the click still goes through.
        new TencentClickListener(handler, new AdResult<>(new TencentData("t", "", "", "", false), "t")).onAdClick(view);

        // Only this listener counts leaves; the earlier click, made with no listener, neither
        // counts nor throws, so leaves ends at exactly 1.
        handler.loadListener = new cn.callalin.android.sdk.advert.ad.AdListener() {
            @Override
            public void onAdLoaded(java.util.List<cn.callalin.android.sdk.advert.ad.AdItemHandler> adItemHandlers) {
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
                listener.leaves++;
            }

            @Override
            public void onReceiveError(Throwable error) {
            }
        };
        new TencentClickListener(handler, new AdResult<>(new TencentData("t", "", "", "", true), "t")).onAdClick(view);
        assertEquals(1, listener.leaves);
    }
}
