package stubserver.communityrest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import stubserver.StubServer;

/**
 * Stand-in endpoints of the community server for the user pages: the driving school of a user,
 * from the schools kept under "communityrest.schools" (maps with userId, name, cityName,
 * schoolCode); a user with none has no school (null data). A topic's replies ("community.comments",
 * maps with commentId) are deleted, or reported with a reason into "communityrest.reports"; an
 * unknown reply is a failure.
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

    private static boolean isComment(Object o, String commentId) {
        return commentId != null && commentId.equals(String.valueOf(((Map<?, ?>) o).get("commentId")));
    }
}
