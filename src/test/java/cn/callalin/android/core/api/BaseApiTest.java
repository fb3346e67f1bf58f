/*
 * Runs TestApi, a BaseApi with a fixed host and sign key, against handlers registered on the
 * rule's server. A handler's return value becomes the answer's data. A thrown StubServer.Failure
 * becomes an error answer with a code, and StubServer.Raw sends a bare HTTP status and body. The
 * tests check how BaseApi turns each of these into results, ApiException, HttpException or
 * InternalException, and how a cursor page is read.
 */
package cn.callalin.android.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.http.NameValuePair;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import stubserver.StubServerRule;

/**
 * Requests against the stand-in server: answers, the three ways a request fails, and paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BaseApiTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Supplies only the host and the sign key; request paths are joined to getApiHost, and the
     * rule's server answers that host.
     */
    static class TestApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return "https://api.example";
        }

        @Override
        protected String getSignKey() {
            return "key";
        }
    }

    public static class Item {
        public String name;
    }

    @Test
    public void postedItemIsReadBackThroughTheApiHost() throws Exception {
        StubServer server = stub.server();
        // The server's named list "items" is shared by both handlers, so whatever the add handler
        // stores, the list handler returns.
        server.post("/api/item/add.htm", request -> {
            JSONObject item = new JSONObject();
            item.put("name", request.param("name"));
            server.list("items").add(item);
            return true;
        });
        server.get("/api/item/list.htm", request -> server.list("items"));
        TestApi api = new TestApi();
        // The name holds a space and an ampersand. Reading it back unchanged shows the form field
        // was encoded and decoded as one value, not split at the &.
        api.httpPost("/api/item/add.htm", Arrays.asList(new NameValuePair("name", "a b&c")));
        List<Item> items = api.httpGetDataList("/api/item/list.htm", Item.class);
        assertEquals(1, items.size());
        assertEquals("a b&c", items.get(0).name);
    }

    @Test
    public void failedAnswerBecomesApiExceptionWithCodeAndMessage() throws Exception {
        // The Failure's code and message must show up both on the ApiException and on the
        // ApiResponse it carries.
        stub.server().get("/api/fail.htm", request -> {
            throw new StubServer.Failure(403, "not allowed");
        });
        try {
            new TestApi().httpGet("/api/fail.htm");
            fail();
        } catch (ApiException e) {
            assertEquals(403, e.getErrorCode());
            assertEquals("not allowed", e.getMessage());
            assertEquals(403, e.getApiResponse().getErrorCode());
        }
    }

    @Test(expected = HttpException.class)
    public void serverErrorBecomesHttpException() throws Exception {
        // A bare 500 status with a text body must end in HttpException rather than ApiException.
        stub.server().get("/api/broken.htm", request -> new StubServer.Raw(500, "oops"));
        new TestApi().httpGet("/api/broken.htm");
    }

    @Test(expected = InternalException.class)
    public void bodyThatIsNotJsonBecomesInternalException() throws Exception {
        // The status is 200 but the body is not JSON, which must give InternalException, kept
        // apart from the HTTP failure above.
        stub.server().get("/api/html.htm", request -> new StubServer.Raw(200, "<html>busy</html>"));
        new TestApi().httpGet("/api/html.htm");
    }

    @Test
    public void fetchMoreSendsTheCursorAndReadsTheNextOne() throws Exception {
        // Echoes the received cursor into the item name, always offers cursor "2" next, and
        // reports hasMore only when no cursor was sent.
        stub.server().get("/api/page.htm", request -> {
            JSONObject page = new JSONObject();
            String cursor = request.param("cursor");
            page.put("itemList", Arrays.asList(item("after-" + cursor)));
            page.put("cursor", "2");
            page.put("hasMore", cursor == null);
            return page;
        });
        FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor("1");
        FetchMoreResponse<Item> page = new TestApi().httpGetFetchMoreResponse(
                new StringBuilder("/api/page.htm?type=x"), request, Item.class);
        assertEquals("after-1", page.getList().get(0).name);
        assertEquals("2", page.getCursor());
        // A cursor was sent, so hasMore is false even though the list holds an item; this shows
        // the flag is read from the answer.
        assertTrue(!page.isHasMore());

        // A null answer carries no page object, so reading a page from it must fail with
        // InternalException rather than yield an empty page.
        stub.server().get("/api/empty-page.htm", r -> null);
        try {
            new TestApi().httpGetFetchMoreResponse(new StringBuilder("/api/empty-page.htm"), request, Item.class);
            fail("a page answer without data was taken");
        } catch (InternalException expected) {
            // no page to read
        }
    }

    private static JSONObject item(String name) {
        JSONObject item = new JSONObject();
        item.put("name", name);
        return item;
    }
}
