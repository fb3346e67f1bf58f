package stubserver.community;

import java.util.Map;

import stubserver.StubServer;

/**
 * Stand-in endpoint of the community server for a user's public data: the users kept under
 * "community.users" (maps with callalinId, cityName, ...), looked up by callalinId.
 */
public class UserRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/user/detail.htm", request -> {
            String callalinId = request.param("callalinId");
            for (Object o : server.list("community.users")) {
                Map<String, Object> user = CommentWidgetRoutes.map(o);
                if (callalinId != null && callalinId.equals(user.get("callalinId"))) {
                    return user;
                }
            }
            throw new StubServer.Failure(404, "用户不存在");
        });
    }
}
