package stubserver.communityrest;

import java.util.Map;

import stubserver.StubServer;

/**
 * Stand-in endpoints of the community server for the user pages: the driving school of a user,
 * from the schools kept under "communityrest.schools" (maps with userId, name, cityName,
 * schoolCode); a user with none has no school (null data).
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
    }
}
