package stubserver.community;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the comment widget's server (MCCommentView, RemarkActivity): comments of a
 * topic under a place token, newest first and paged by the last comment id; remarks of a comment,
 * oldest first and paged by the last remark id. What is sent is kept and read back.
 * Comments live in the list "community.placeComments", remarks in "community.remarks"; a test may
 * add entries (maps with the fields of CommentEntity/RemarkEntity plus placeToken and topic, and
 * "highlight": true for a highlighted comment).
 */
public class CommentWidgetRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/place-comment/list.htm", request -> {
            String topic = request.param("topic");
            String placeToken = request.param("placeToken");
            int lastId = intParam(request.param("lastId"), 0);
            int limit = intParam(request.param("limit"), 25);
            List<Map<String, Object>> all = new ArrayList<>();
            List<Object> highlights = new ArrayList<>();
            for (Object o : server.list("community.placeComments")) {
                Map<String, Object> c = map(o);
                if (equal(topic, c.get("topic")) && equal(placeToken, c.get("placeToken"))) {
                    all.add(c);
                    if (Boolean.TRUE.equals(c.get("highlight"))) {
                        highlights.add(c);
                    }
                }
            }
            all.sort((a, b) -> Integer.compare(id(b, "commentId"), id(a, "commentId")));
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> c : all) {
                if ((lastId <= 0 || id(c, "commentId") < lastId) && page.size() < limit) {
                    page.add(c);
                }
            }
            JSONObject data = new JSONObject();
            data.put("totalCount", all.size());
            data.put("commentList", page);
            data.put("highlightList", lastId <= 0 ? highlights : new ArrayList<>());
            return data;
        });
        server.post("/api/open/place-comment/create.htm", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Failure(400, "评论内容不能为空");
            }
            JSONObject c = new JSONObject();
            c.put("commentId", nextId(server.list("community.placeComments"), "commentId"));
            c.put("placeToken", request.param("placeToken"));
            c.put("topic", request.param("topic"));
            c.put("content", content);
            c.put("nickName", "true".equals(request.param("anonymity")) ? "" : "车友");
            c.put("headUrl", "");
            c.put("sendTime", System.currentTimeMillis());
            c.put("remarkCount", 0);
            server.list("community.placeComments").add(c);
            return c;
        });
        server.get("/api/open/place-comment/remark-list.htm", request -> {
            int commentId = intParam(request.param("commentId"), 0);
            int lastId = intParam(request.param("lastId"), 0);
            int limit = intParam(request.param("limit"), 25);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Object o : server.list("community.remarks")) {
                Map<String, Object> r = map(o);
                if (id(r, "commentId") == commentId) {
                    all.add(r);
                }
            }
            all.sort((a, b) -> Integer.compare(id(a, "remarkId"), id(b, "remarkId")));
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> r : all) {
                if (id(r, "remarkId") > lastId && page.size() < limit) {
                    page.add(r);
                }
            }
            JSONObject data = new JSONObject();
            data.put("totalCount", all.size());
            data.put("remarks", page);
            return data;
        });
        server.post("/api/open/place-comment/remark-create.htm", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Failure(400, "回复内容不能为空");
            }
            int commentId = intParam(request.param("commentId"), 0);
            JSONObject r = new JSONObject();
            r.put("remarkId", nextId(server.list("community.remarks"), "remarkId"));
            r.put("commentId", commentId);
            r.put("content", content);
            r.put("nickName", "车友");
            r.put("headUrl", "");
            r.put("sendTime", System.currentTimeMillis());
            server.list("community.remarks").add(r);
            for (Object o : server.list("community.placeComments")) {
                Map<String, Object> c = map(o);
                if (id(c, "commentId") == commentId) {
                    c.put("remarkCount", id(c, "remarkCount") + 1);
                }
            }
            return r;
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static boolean equal(String value, Object stored) {
        return value == null ? stored == null : value.equals(String.valueOf(stored));
    }

    static int id(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : intParam(v == null ? null : v.toString(), 0);
    }

    static int intParam(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static synchronized int nextId(List<Object> list, String key) {
        int max = 0;
        for (Object o : list) {
            max = Math.max(max, id(map(o), key));
        }
        return max + 1;
    }
}
