package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The car prices library's pickup topics (提车作业) of a serial, a page at a time: each serial of
 * the catalogue has three, the last without a title.
 */
public class CarTaskRoutes implements StubServer.Routes {

    /** Topics a page. */
    static final int PAGE_SIZE = 2;
    static final int TOPICS_A_SERIAL = 3;
    /** 2019-05-01 00:00 UTC+8, the first topic's time; each later one a day later. */
    static final long FIRST_TOPIC_TIME = 1556640000000L;

    private final CarCatalogue catalogue = new CarCatalogue();

    @Override
    public void register(StubServer server) {
        server.get("/api/open/business/maiche/list-tichezuoye-by-serial.htm", request -> {
            CarCatalogue.Serial serial = catalogue.findSerial(CarlibRoutes.longParam(request, "serialId"));
            if (serial == null) {
                throw new StubServer.Failure(CarlibRoutes.ERROR_NOT_FOUND, "车系不存在");
            }
            long cursor = Math.max(0, CarlibRoutes.longParam(request, "cursor"));
            int end = (int) Math.min(TOPICS_A_SERIAL, cursor + PAGE_SIZE);
            JSONArray itemList = new JSONArray();
            for (int i = (int) cursor; i < end; i++) {
                JSONObject topic = new JSONObject();
                topic.put("topicId", serial.id * 100 + i + 1);
                topic.put("title", i == TOPICS_A_SERIAL - 1 ? "" : serial.name + "提车作业" + (i + 1));
                topic.put("summary", "刚提了" + serial.name + "，说说感受");
                topic.put("commentCount", i + 1);
                topic.put("createTime", FIRST_TOPIC_TIME + i * 24L * 3600 * 1000);
                itemList.add(topic);
            }
            JSONObject data = new JSONObject();
            data.put("itemList", itemList);
            data.put("cursor", end);
            data.put("hasMore", end < TOPICS_A_SERIAL);
            return data;
        });
    }
}
