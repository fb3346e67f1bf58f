/*
 * Drives CallalinProtocolHttpClient against handlers registered on the rule's server. The first
 * call is a POST whose headers and form fields are given as JSON text, and the second is a GET
 * that asks for its content in Base64. The handler's return value comes back wrapped in a JSON
 * object under "data", so both checks parse the content before comparing.
 */
package cn.callalin.android.core.activity.refactorwebview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;
import stubserver.StubServerRule;

/** A web page's protocol calls: headers and form fields sent, body and headers returned, Base64 mode. */
@RunWith(RobolectricTestRunner.class)
public class CallalinProtocolHttpClientTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void postSendsHeadersAndFieldsAndGetCanAnswerInBase64() throws Exception {
        final StubServer server = stub.server();
        server.post("/protocol/echo", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                // Joins the header and both fields with '|' so that one string shows all three
                // arrived; the count, sent as the JSON number 2, arrives as the text 2.
                return request.header("X-Token") + "|" + request.param("name") + "|" + request.param("count");
            }
        });
        CallalinProtocolHttpClient client = new CallalinProtocolHttpClient(true);

        CallalinProtocolHttpClient.Result posted = client.httpPostWithExtraInfo("tag",
                "https://h5.callalin.example/protocol/echo", "{\"X-Token\":\"t1\"}", "{\"name\":\"car\",\"count\":2}", false);
        assertEquals("t1|car|2", JSON.parseObject(posted.content).getString("data"));
        // The returned header names are looked up case-insensitively through a TreeMap, because
        // the map may hold Content-Type in any case.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(posted.headers);
        assertTrue(headers.get("Content-Type").startsWith("application/json"));

        server.get("/protocol/text", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return "汽车";
            }
        });
        CallalinProtocolHttpClient.Result fetched = client.httpGetWithExtraInfo("tag",
                "https://h5.callalin.example/protocol/text", null, true);
        // With the last argument true, the content is Base64 of the UTF-8 JSON; decoding it and
        // reading data gives back the handler's Chinese text, so non-ASCII text survives the round
        // trip.
        String body = new String(Base64.decode(fetched.content, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals("汽车", JSON.parseObject(body).getString("data"));
    }
}
