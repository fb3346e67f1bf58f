package stubserver.community;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import stubserver.StubServer;

/**
 * Stand-in endpoints of the community server for following users: the followed user ids are kept
 * under "community.follows"; the status of a user is 1 when followed, else 0.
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
    }

    private static String userId(String userId) throws StubServer.Failure {
        if (userId == null || userId.isEmpty()) {
            throw new StubServer.Failure(400, "用户不存在");
        }
        return userId;
    }
}
