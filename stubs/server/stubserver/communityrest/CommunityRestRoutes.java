package stubserver.communityrest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * Stand-in endpoints of the community server for the user pages: the driving school of a user, from
 * the schools kept under "communityrest.schools" (maps with userId, name, cityName, schoolCode); a
 * user with none has no school (null data). A topic's replies ("community.comments", maps with
 * commentId) are liked or unliked (their zanCount), deleted, or reported with a reason into
 * "communityrest.reports"; an unknown reply is a failure. A reply's thread: the reply, the replies
 * to it (those whose "replyCommentId" is its id) oldest first, a page after the cursor (the id of
 * the last one the client has), and on the first page the hot ones (liked, most liked first, at
 * most three); a reply that is gone is error 10302. A tag's detail from the tags under
 * "community.tags" (maps with tagId); an unknown tag is a failure. The recommended tags: those
 * marked "recommended". A driving school's tag: the one with its "schoolCode".
 */
public class CommunityRestRoutes implements StubServer.Routes {

    @Override
    @SuppressWarnings("unchecked")
    public void register(final StubServer server) {
        server.get("/api/open/school/user-school.htm", request -> {
            String userId = request.param("userId");
            for (Object o : server.list("communityrest.schools")) {
                Map<String, Object> school = (Map<String, Object>) o;
                if (userId != null && userId.equals(school.get("userId"))) {
                    return school;
                }
            }
            return null;
        });
        server.post("/api/open/comment/delete.htm", request -> {
            String commentId = request.param("commentId");
            Iterator<Object> it = server.list("community.comments").iterator();
            while (it.hasNext()) {
                if (isComment(it.next(), commentId)) {
                    it.remove();
                    return null;
                }
            }
            throw new StubServer.Failure(404, "回复不存在");
        });
        server.get("/api/open/tag/detail.htm", request -> {
            for (Object o : server.list("community.tags")) {
                if (String.valueOf(((Map<?, ?>) o).get("tagId")).equals(request.param("tagId"))) {
                    return o;
                }
            }
            throw new StubServer.Failure(404, "标签不存在");
        });
        server.get("/api/open/tag/school.htm", request -> {
            for (Object o : server.list("community.tags")) {
                if (String.valueOf(((Map<?, ?>) o).get("schoolCode")).equals(request.param("schoolCode"))) {
                    return o;
                }
            }
            throw new StubServer.Failure(404, "驾校不存在");
        });
        server.get("/api/open/tag/recommend.htm", request -> {
            List<Object> recommended = new ArrayList<>();
            for (Object o : server.list("community.tags")) {
                if (Boolean.TRUE.equals(((Map<?, ?>) o).get("recommended"))) {
                    recommended.add(o);
                }
            }
            return recommended;
        });
        server.post("/api/open/comment/zan.htm", request -> zan(server, request.param("commentId"), 1));
        server.post("/api/open/comment/cancel-zan.htm", request -> zan(server, request.param("commentId"), -1));
        server.get("/api/open/comment/detail.htm", request ->
                commentDetail(server, request.param("commentId"), request.param("cursor")));
        server.post("/api/open/comment/report.htm", request -> {
            String commentId = request.param("commentId");
            for (Object o : server.list("community.comments")) {
                if (isComment(o, commentId)) {
                    Map<String, Object> report = new HashMap<>();
                    report.put("commentId", commentId);
                    report.put("reason", request.param("reason"));
                    server.list("communityrest.reports").add(report);
                    return null;
                }
            }
            throw new StubServer.Failure(404, "回复不存在");
        });
    }

    /** One more or one fewer like of the reply; it is zanable again once the user's like is gone. */
    @SuppressWarnings("unchecked")
    private static Object zan(StubServer server, String commentId, int delta) throws StubServer.Failure {
        for (Object o : server.list("community.comments")) {
            if (isComment(o, commentId)) {
                Map<String, Object> comment = (Map<String, Object>) o;
                comment.put("zanCount", Math.max(0, number(comment, "zanCount") + delta));
                comment.put("zanable", delta < 0);
                return null;
            }
        }
        throw new StubServer.Failure(404, "回复不存在");
    }

    private static Map<String, Object> commentDetail(StubServer server, String commentId, String cursor)
            throws StubServer.Failure {
        Map<?, ?> top = null;
        List<Map<?, ?>> replies = new ArrayList<>();
        for (Object o : server.list("community.comments")) {
            if (isComment(o, commentId)) {
                top = (Map<?, ?>) o;
            } else if (commentId != null && commentId.equals(String.valueOf(((Map<?, ?>) o).get("replyCommentId")))) {
                replies.add((Map<?, ?>) o);
            }
        }
        if (top == null) {
            throw new StubServer.Failure(10302, "该回复已被删除");
        }
        replies.sort((a, b) -> Long.compare(number(a, "commentId"), number(b, "commentId")));
        JSONObject data = new JSONObject();
        if (cursor == null) {
            List<Map<?, ?>> hot = new ArrayList<>();
            for (Map<?, ?> reply : replies) {
                if (number(reply, "zanCount") > 0) {
                    hot.add(reply);
                }
            }
            hot.sort((a, b) -> Long.compare(number(b, "zanCount"), number(a, "zanCount")));
            JSONObject extra = new JSONObject();
            extra.put("comment", top);
            extra.put("hotReplyList", hot.subList(0, Math.min(3, hot.size())));
            data.put("extraData", extra);
        }
        List<Map<?, ?>> page = new ArrayList<>();
        for (Map<?, ?> reply : replies) {
            if ((cursor == null || number(reply, "commentId") > Long.parseLong(cursor)) && page.size() < 20) {
                page.add(reply);
            }
        }
        data.put("itemList", page);
        data.put("cursor", page.isEmpty() ? cursor : String.valueOf(page.get(page.size() - 1).get("commentId")));
        data.put("hasMore", !page.isEmpty() && number(page.get(page.size() - 1), "commentId") < number(replies.get(replies.size() - 1), "commentId"));
        return data;
    }

    private static long number(Map<?, ?> m, String key) {
        Object value = m.get(key);
        return value == null ? 0 : Long.parseLong(String.valueOf(value));
    }

    private static boolean isComment(Object o, String commentId) {
        return commentId != null && commentId.equals(String.valueOf(((Map<?, ?>) o).get("commentId")));
    }
}
