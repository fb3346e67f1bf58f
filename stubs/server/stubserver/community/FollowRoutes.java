package stubserver.community;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Stand-in endpoints of the community server for following users: the followed user ids are kept
 * under "community.follows"; the status of a user is 1 when followed, else 0. The followed users
 * are listed as "community.users" holds them (by userId), those of another user from the ids in its
 * "follows"; a list gives one page from the cursor (the number of users already given) and "count".
 */
public class FollowRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/follow/add.htm", request -> {
            String userId = userId(request.param("userId"));
            List<Object> follows = server.list("community.follows");
            if (!follows.contains(userId)) {
                follows.add(userId);
            }
            return new JSONObject();
        });
        server.post("/api/open/follow/remove.htm", request -> {
            server.list("community.follows").remove(userId(request.param("userId")));
            return new JSONObject();
        });
        server.get("/api/open/follow/status.htm", request -> {
            JSONObject answer = new JSONObject();
            answer.put("value", server.list("community.follows").contains(userId(request.param("userId"))) ? 1 : 0);
            return answer;
        });
        server.get("/api/open/follow/list.htm", request -> users(server, server.list("community.follows"), request));
        server.get("/api/open/follow/list-by-user.htm", request -> {
            Map<String, Object> user = user(server, userId(request.param("userId")));
            Object follows = user.get("follows");
            return users(server, follows == null ? new ArrayList<>() : (List<Object>) follows, request);
        });
    }

    private static JSONObject users(StubServer server, List<Object> ids, StubServer.Request request) {
        List<Object> users = new ArrayList<>();
        for (Object id : ids) {
            users.add(user(server, String.valueOf(id)));
        }
        JSONObject data = page(users, request);
        data.put("count", users.size());
        return data;
    }

    /** The kept user of that id, or one with the id alone. */
    private static Map<String, Object> user(StubServer server, String userId) {
        for (Object o : server.list("community.users")) {
            if (userId.equals(CommentWidgetRoutes.map(o).get("userId"))) {
                return CommentWidgetRoutes.map(o);
            }
        }
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        return user;
    }

    /** One page of the list from the cursor (the number of items already given). */
    static JSONObject page(List<?> items, StubServer.Request request) {
        int start = Math.min(CommentWidgetRoutes.intParam(request.param("cursor"), 0), items.size());
        int end = Math.min(start + CommentWidgetRoutes.intParam(request.param("pageSize"), 20), items.size());
        JSONObject data = new JSONObject();
        data.put("itemList", new ArrayList<>(items.subList(start, end)));
        data.put("cursor", String.valueOf(end));
        data.put("hasMore", end < items.size());
        return data;
    }

    private static String userId(String userId) throws StubServer.Failure {
        if (userId == null || userId.isEmpty()) {
            throw new StubServer.Failure(400, "用户不存在");
        }
        return userId;
    }
}
