package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The car prices library's pickup topics (提车作业) of a serial, a page at a time: those a run put
 * in the store under "carlib.topics", each naming its serial ("serialId") beside the fields the
 * page reads (topicId, title, summary, commentCount, createTime).
 */
public class CarTaskRoutes implements StubServer.Routes {

    /** Topics a page. */
    static final int PAGE_SIZE = 2;

    @Override
    public void register(StubServer server) {
        CarCatalogue catalogue = new CarCatalogue(server);
        server.get("/api/open/business/maiche/list-tichezuoye-by-serial.htm", request -> {
            CarCatalogue.Serial serial = catalogue.findSerial(CarlibRoutes.longParam(request, "serialId"));
            if (serial == null) {
                throw new StubServer.Failure(CarlibRoutes.ERROR_NOT_FOUND, "车系不存在");
            }
            List<Object> topics = new ArrayList<>();
            for (Object topic : server.list("carlib.topics")) {
                if (((JSONObject) topic).getLongValue("serialId") == serial.id) {
                    topics.add(topic);
                }
            }
            int cursor = (int) Math.max(0, CarlibRoutes.longParam(request, "cursor"));
            int end = Math.min(topics.size(), cursor + PAGE_SIZE);
            JSONObject data = new JSONObject();
            data.put("itemList", new JSONArray(new ArrayList<>(topics.subList(Math.min(cursor, end), end))));
            data.put("cursor", end);
            data.put("hasMore", end < topics.size());
            return data;
        });
    }
}
