package stubserver.community;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the community's pages: the hot topics, read from the topics that were
 * published ("community.topics"), one page by cursor (the id of the last topic the client has).
 */
public class CommunityPagesRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/topic/hot.htm", request -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Object o : server.list("community.topics")) {
                topics.add(CommentWidgetRoutes.map(o));
            }
            // the most zans and replies first
            topics.sort(Comparator.comparingInt((Map<String, Object> t) ->
                    CommentWidgetRoutes.id(t, "zanCount") + CommentWidgetRoutes.id(t, "commentCount")).reversed());
            return page(topics, request);
        });
    }

    private static JSONObject page(List<Map<String, Object>> topics, StubServer.Request request) {
        int pageSize = CommentWidgetRoutes.intParam(request.param("pageSize"), 20);
        int cursor = CommentWidgetRoutes.intParam(request.param("cursor"), 0);
        int start = 0;
        if (cursor > 0) {
            while (start < topics.size() && CommentWidgetRoutes.id(topics.get(start), "topicId") != cursor) {
                start++;
            }
            start = start < topics.size() ? start + 1 : topics.size();
        }
        List<Object> page = new ArrayList<>();
        for (int i = start; i < topics.size() && page.size() < pageSize; i++) {
            page.add(topics.get(i));
        }
        JSONObject data = new JSONObject();
        data.put("itemList", page);
        data.put("cursor", page.isEmpty() ? null
                : String.valueOf(CommentWidgetRoutes.id(CommentWidgetRoutes.map(page.get(page.size() - 1)), "topicId")));
        data.put("hasMore", start + page.size() < topics.size());
        return data;
    }
}
