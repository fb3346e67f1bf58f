package stubserver.violations;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The owners' clubs of car serials.
 * <p>
 * Store: "carCircles" (JSONObject per serial: serialId, clubId).
 */
public class CarCircleRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/car/circle.htm", request -> {
            String serialId = request.param("serialId");
            for (Object o : server.list("carCircles")) {
                JSONObject circle = (JSONObject) o;
                if (circle.getString("serialId").equals(serialId)) {
                    JSONObject data = new JSONObject();
                    data.put("clubId", circle.getLongValue("clubId"));
                    return data;
                }
            }
            throw new StubServer.Failure(404, "该车系没有车友圈");
        });
    }
}
