/*
 * Robolectric test that stores pending ad view rows, fires the connectivity broadcast and checks
 * that the rows with an ad space reach the stub server's advertOfflineTracks list and that the
 * table ends up empty. The StubServerRule supplies a server whose lists collect the records sent
 * to it. Sending does not finish inside sendBroadcast, so the test polls both the server list and
 * the table before asserting.
 */
package cn.callalin.android.sdk.advert.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.db.entity.OfflineStatisticsEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServerRule;

/**
 * Views that could not be tracked are sent once the network is back (the receiver in the
 * manifest gets the connectivity broadcast).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AdvertReceiverTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Builds one pending view row for the given space and advert, stamped with the current time;
     * the resource id is always "1".
     */
    private static OfflineStatisticsEntity view(long spaceId, String advertId) {
        OfflineStatisticsEntity entity = new OfflineStatisticsEntity();
        entity.setSpaceId(spaceId);
        entity.setAdvertId(advertId);
        entity.setResourceId("1");
        entity.setOfflineTime(System.currentTimeMillis());
        return entity;
    }

    @Test
    public void theOfflineViewsAreSentWhenTheNetworkComesBack() throws Exception {
        AdvertDbUtils.insertOfflineEntity(view(88, "1"));
        AdvertDbUtils.insertOfflineEntity(view(88, "2"));
        // A row without an ad space can never be sent and is dropped.
        AdvertDbUtils.insertOfflineEntity(view(0, "3"));

        // Only the action is set; no network-state extra is attached to the broadcast.
        CallalinConfig.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        List<Object> sent = serverRule.server().list("advertOfflineTracks");
        // Polls up to 300 times 20 ms apart (about 6 s), idling the main looper each round so
        // posted work runs, until two records have arrived.
        for (int i = 0; i < 300 && sent.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The rows are removed after the upload, so this waits up to 100 × 20 ms = 2 s more for
        // the table to empty.
        for (int i = 0; i < 100 && !AdvertDbUtils.getOfflineEntityList().isEmpty(); i++) {
            Thread.sleep(20);
        }

        // Exactly two records arrive, because the space-0 row is dropped rather than sent; they
        // follow insertion order, so advert "1" comes first.
        assertEquals(2, sent.size());
        assertEquals("1", ((JSONObject) sent.get(0)).getString("advertid"));
        assertEquals(88, ((JSONObject) sent.get(1)).getIntValue("spaceid"));
        assertTrue(AdvertDbUtils.getOfflineEntityList().isEmpty());
    }
}
