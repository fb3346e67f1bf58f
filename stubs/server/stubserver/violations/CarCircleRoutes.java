package stubserver.violations;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The owners' clubs of car serials, and the topics about serials (those published in their clubs).
 * <p>
 * Store: "carCircles" (JSONObject per serial: serialId, clubId); the community's "community.topics".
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
        server.get("/api/open/topic/list-by-serial.htm", request -> {
            List<String> serialIds = Arrays.asList(String.valueOf(request.param("serialIds")).split(","));
            List<Long> clubIds = new ArrayList<>();
            for (Object o : server.list("carCircles")) {
                JSONObject circle = (JSONObject) o;
                if (serialIds.contains(circle.getString("serialId"))) {
                    clubIds.add(circle.getLongValue("clubId"));
                }
            }
            JSONArray topics = new JSONArray();
            for (Object o : server.list("community.topics")) {
                JSONObject topic = (JSONObject) JSON.toJSON(o);
                if (clubIds.contains(topic.getLongValue("clubId"))) {
                    topics.add(topic);
                }
            }
            return topics;
        });
    }
}
