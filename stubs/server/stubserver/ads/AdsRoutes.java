package stubserver.ads;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The ad server's endpoints (part ads). The ads served are the JSON objects a test puts in
 * list "ads" (each with its space "id", "list" of items and optional "cacheTime"/"checkTime" in
 * seconds); each ad request's space id is kept in "advertRequests", tracking calls in
 * "advertTracks" and "advertOfflineTracks".
 */
public class AdsRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/v3/advert-sdk/get.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                int adId = Integer.parseInt(request.param("adid"));
                server.list("advertRequests").add(adId);
                JSONObject ad = null;
                for (Object o : server.list("ads")) {
                    JSONObject candidate = (JSONObject) o;
                    if (candidate.getIntValue("id") == adId) {
                        ad = candidate;
                    }
                }
                if (ad == null) {
                    ad = new JSONObject();
                    ad.put("id", adId);
                    ad.put("list", new JSONArray());
                }
                // The SDK reads the cache and check times beside "data", so the answer is sent
                // whole.
                JSONObject answer = new JSONObject(true);
                answer.put("success", true);
                answer.put("errorCode", 0);
                answer.put("message", "");
                answer.put("cacheTime", ad.containsKey("cacheTime") ? ad.getIntValue("cacheTime") : 300);
                answer.put("checkTime", ad.containsKey("checkTime") ? ad.getIntValue("checkTime") : 60);
                answer.put("data", ad);
                return new StubServer.Raw(200, JSON.toJSONString(answer));
            }
        });
        server.get("/api/open/v3/advert-sdk/track.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                server.list("advertTracks").add(new JSONObject(new java.util.LinkedHashMap<String, Object>(request.params)));
                return true;
            }
        });
        server.post("/api/open/v3/advert-sdk/offline-track.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                server.list("advertOfflineTracks").addAll(JSON.parseArray(request.body));
                return true;
            }
        });
    }
}
