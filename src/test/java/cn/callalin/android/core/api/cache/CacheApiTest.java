/*
 * Counts how often CacheApi really asks the server. The handler for /api/count.htm returns a
 * rising hit count, or a bare 503 while down is set. Each test builds a CacheConfig with fixed
 * cache and check times and reads the count back, so a repeated number means the answer came from
 * the cache.
 */
package cn.callalin.android.core.api.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import stubserver.StubServerRule;

/**
 * The cache modes of CacheApi: when the server is asked and when a cached answer stands in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CacheApiTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private final AtomicInteger hits = new AtomicInteger();
    private final AtomicBoolean down = new AtomicBoolean();
    private final TestApi api = new TestApi();

    static class TestApi extends CacheApi {
        @Override
        protected String getApiHost() {
            return "https://api.example";
        }

        @Override
        protected String getSignKey() {
            return "key";
        }
    }

    @Before
    public void counter() {
        stub.server().get("/api/count.htm", request -> {
            if (down.get()) {
                return new StubServer.Raw(503, "down");
            }
            return hits.incrementAndGet();
        });
    }

    /**
     * Both providers ignore the response and return fixed times. The tests only rely on the
     * difference between 0 and the larger values.
     */
    private static CacheConfig config(CacheMode mode, final int cacheTime, final int checkTime) {
        return new CacheConfig.Builder().cacheMode(mode)
                .cacheTimeProvider(response -> cacheTime)
                .checkTimeProvider(response -> checkTime)
                .build();
    }

    private int get(CacheConfig config) throws Exception {
        ApiResponse response = api.httpGet(config, "/api/count.htm");
        // The handler's count comes back under data in the answer's JSON object.
        return response.getJsonObject().getIntValue("data");
    }

    @Test
    public void autoServesTheCachedAnswerUntilItsCheckTime() throws Exception {
        // The check time of 60 has not passed by the second call, so AUTO answers from the cache
        // and the server sees one hit.
        CacheConfig config = config(CacheMode.AUTO, 600, 60);
        assertEquals(1, get(config));
        assertEquals(1, get(config));
        assertEquals(1, hits.get());
    }

    @Test
    public void autoAsksAgainAfterTheCheckTimeAndFallsBackWhileTheServerIsDown() throws Exception {
        // With a check time of 0, every call is past its check, so AUTO asks again and gets 2.
        // When the server then fails, AUTO falls back to the cached 2, which is still within the
        // cache time of 600.
        CacheConfig config = config(CacheMode.AUTO, 600, 0);
        assertEquals(1, get(config));
        assertEquals(2, get(config));
        down.set(true);
        assertEquals(2, get(config));
    }

    @Test
    public void remoteFirstAsksEveryTime() throws Exception {
        // REMOTE_FIRST asks the server even while a fresh cached answer exists, so the count rises
        // on each call.
        CacheConfig config = config(CacheMode.REMOTE_FIRST, 600, 60);
        assertEquals(1, get(config));
        assertEquals(2, get(config));
    }

    @Test
    public void noCacheAndExpiredAnswersDoNotStandIn() throws Exception {
        CacheConfig noCache = config(CacheMode.NO_CACHE, 600, 60);
        // REMOTE_FIRST with a cache time of 0 stores an answer that has already expired.
        CacheConfig expired = config(CacheMode.REMOTE_FIRST, 0, 0);
        get(noCache);
        get(expired);
        down.set(true);
        // With the server down, neither config may fall back. NO_CACHE kept nothing and the
        // expired answer may not be served, so the 503 surfaces as HttpException.
        for (CacheConfig config : new CacheConfig[]{noCache, expired}) {
            try {
                get(config);
                fail(config.getCacheMode() + " answered from the cache");
            } catch (HttpException expectedWhileDown) {
                // nothing cached to stand in
            }
        }
    }
}
