package stubserver.violations;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * Points events the app posts for its user.
 * <p>
 * Store: "jifenEvents" (JSONObject per event: eventName).
 */
public class JifenRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/event/post.htm", request -> {
            String eventName = request.param("eventName");
            if (eventName == null || eventName.isEmpty()) {
                throw new StubServer.Failure(400, "缺少事件名");
            }
            JSONObject event = new JSONObject();
            event.put("eventName", eventName);
            server.list("jifenEvents").add(event);
            return new JSONObject();
        });
    }
}
