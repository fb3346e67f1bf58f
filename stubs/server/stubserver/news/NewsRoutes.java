package stubserver.news;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The news server's endpoints (part news). Articles are the JSON objects a test puts in list
 * "articles" (each with the "directoryId" it is filed under); directory entries those in list
 * "directories" (each with its "parentId"). The welcome theme (tab icons) is the last object in
 * list "welcomeThemes", none when it is empty. The search finds the articles whose title holds the
 * text; the hot words are list "hotWords"; the fixed-position cards the last object of list
 * "fixedPositions". Self-media profiles are list "weMedias" (paged after "lastId"; one by its
 * "tordaRiaId"), their items list "weMediaItems" (each with its "weMediaId", "video" true for a
 * video). An article's related articles are those of "articles" whose "relatedTo" is its id;
 * praises and collects sent are kept in "praises" and "collects" (a collect's id is its place
 * there); a session has ended on the server once list "logouts" holds anything; subscriptions
 * changed are kept in "subscribeUpdates". The search of all kinds answers the matching articles
 * ("itemList") with the first of list "carSerials" whose name the text holds ("carInfo", its
 * "imgUrl" the cover); the
 * suggestions are those of list "suggestWords" whose word (or brand name) holds the text. The
 * search tabs (news, question, topic, video, car, ...) answer the matching articles whose
 * "searchType" is the tab's, with a header for the car the text names. The editors' pictures of an article are list "thumbnails"; an
 * article's id in the editors' system is the "editorArticleId" of the object of list "editorArticleIds" with its "articleId". A news topic is the object of list
 * "topics" with its "topicId", its articles those whose "topicId" is its. Editors' requests need a login: they answer error 401
 * until list "editorSessions" holds one; recommendations done are kept in "recommends".
 */
public class NewsRoutes implements StubServer.Routes {

    private static List<Object> matching(List<Object> all, String field, String value) {
        List<Object> result = new ArrayList<>();
        for (Object o : all) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                result.add(o);
            }
        }
        return result;
    }

    private static void checkEditor(StubServer server) throws StubServer.Failure {
        if (server.list("editorSessions").isEmpty()) {
            throw new StubServer.Failure(401, "请先登录");
        }
    }

    /**
     * One page of the articles of a search tab: those whose title holds the text and whose
     * "searchType" is the tab's type; the header names the first of "carSerials" the text holds.
     */
    private static JSONObject typedSearch(StubServer server, String text, String type, int page, int limit) {
        List<Object> found = new ArrayList<>();
        for (Object o : server.list("articles")) {
            String title = ((JSONObject) o).getString("title");
            if (title != null && text != null && title.contains(text)
                    && type.equals(((JSONObject) o).getString("searchType"))) {
                found.add(o);
            }
        }
        int from = (int) Math.min((page - 1L) * limit, found.size());
        JSONObject data = new JSONObject();
        data.put("itemList", found.subList(from, (int) Math.min((long) from + limit, found.size())));
        for (Object o : server.list("carSerials")) {
            String name = ((JSONObject) o).getString("name");
            if (name != null && text != null && text.contains(name)) {
                JSONObject header = new JSONObject();
                header.put("title", text);
                header.put("coverImage", ((JSONObject) o).getString("imgUrl"));
                header.put("carInfo", o);
                data.put("header", header);
                break;
            }
        }
        return data;
    }

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/v3/editor/article-id.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                checkEditor(server);
                List<Object> ids = matching(server.list("editorArticleIds"), "articleId", request.param("articleId"));
                if (ids.isEmpty()) {
                    throw new StubServer.Failure(404, "文章不存在");
                }
                return ((JSONObject) ids.get(0)).getLong("editorArticleId");
            }
        });
        server.get("/api/open/v3/editor/thumbnails.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                checkEditor(server);
                return server.list("thumbnails");
            }
        });
        server.get("/api/open/v3/article/related.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return matching(server.list("articles"), "relatedTo", request.param("articleId"));
            }
        });
        server.post("/api/open/v3/article/praise.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject praise = new JSONObject();
                praise.put("articleId", request.param("articleId"));
                praise.put("praise", Boolean.valueOf(request.param("praise")));
                praise.put("cancel", Boolean.valueOf(request.param("cancel")));
                server.list("praises").add(praise);
                return null;
            }
        });
        server.get("/api/open/v3/user/logout-check.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return !server.list("logouts").isEmpty();
            }
        });
        server.post("/api/open/v3/collect/update.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<Object> collects = server.list("collects");
                JSONObject collect = new JSONObject();
                collect.put("articleId", request.param("articleId"));
                collect.put("collect", Boolean.valueOf(request.param("collect")));
                collects.add(collect);
                return (long) collects.size();
            }
        });
        server.get("/api/open/v3/we-media/detail.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<Object> found = matching(server.list("weMedias"), "tordaRiaId", request.param("weMediaId"));
                return found.isEmpty() ? null : found.get(0);
            }
        });
        server.get("/api/open/v3/we-media/items.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<Object> items = new ArrayList<>();
                for (Object o : matching(server.list("weMediaItems"), "weMediaId", request.param("weMediaId"))) {
                    if (!"video".equals(request.param("type")) || ((JSONObject) o).getBooleanValue("video")) {
                        items.add(o);
                    }
                }
                return items;
            }
        });
        server.get("/api/open/v3/we-media/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                long lastId = Long.parseLong(request.param("lastId"));
                int limit = Integer.parseInt(request.param("limit"));
                List<Object> all = server.list("weMedias");
                int from = 0;
                for (int i = 0; i < all.size(); i++) {
                    if (((JSONObject) all.get(i)).getLongValue("tordaRiaId") == lastId) {
                        from = i + 1;
                    }
                }
                return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
            }
        });
        server.post("/api/open/v3/subscribe/update.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                JSONObject update = new JSONObject();
                update.put("objectId", request.param("objectId"));
                update.put("subscribe", Boolean.parseBoolean(request.param("subscribe")));
                server.list("subscribeUpdates").add(update);
                return true;
            }
        });
        server.get("/api/open/v3/article/fixed-position.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<Object> positions = server.list("fixedPositions");
                return positions.isEmpty() ? new JSONObject() : positions.get(positions.size() - 1);
            }
        });
        server.get("/api/open/v3/search/hot-words.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return server.list("hotWords");
            }
        });
        server.get("/api/open/v3/article/search.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                String text = request.param("searchText");
                if ("weMedia".equals(request.param("type"))) {
                    List<Object> profiles = new ArrayList<>();
                    for (Object o : server.list("weMedias")) {
                        String name = ((JSONObject) o).getString("name");
                        if (name != null && text != null && name.contains(text)) {
                            profiles.add(o);
                        }
                    }
                    return profiles;
                }
                int page = Integer.parseInt(request.param("page"));
                int limit = Integer.parseInt(request.param("limit"));
                List<Object> found = new ArrayList<>();
                for (Object o : server.list("articles")) {
                    String title = ((JSONObject) o).getString("title");
                    if (title != null && text != null && title.contains(text)) {
                        found.add(o);
                    }
                }
                int from = Math.min((page - 1) * limit, found.size());
                return found.subList(from, Math.min(from + limit, found.size()));
            }
        });
        server.get("/api/open/v3/article/search-all.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                String text = request.param("searchText");
                int page = Integer.parseInt(request.param("page"));
                int limit = Integer.parseInt(request.param("limit"));
                List<Object> found = new ArrayList<>();
                for (Object o : server.list("articles")) {
                    String title = ((JSONObject) o).getString("title");
                    if (title != null && text != null && title.contains(text)) {
                        found.add(o);
                    }
                }
                int from = Math.min((page - 1) * limit, found.size());
                JSONObject data = new JSONObject();
                data.put("itemList", found.subList(from, Math.min(from + limit, found.size())));
                for (Object o : server.list("carSerials")) {
                    String name = ((JSONObject) o).getString("name");
                    if (name != null && text != null && text.contains(name)) {
                        data.put("carInfo", o);
                        data.put("coverImage", ((JSONObject) o).getString("imgUrl"));
                        break;
                    }
                }
                return data;
            }
        });
        server.get("/api/open/v3/search/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return typedSearch(server, request.param("searchText"), request.param("type"),
                        Integer.parseInt(request.param("page")), Integer.parseInt(request.param("limit")));
            }
        });
        server.get("/api/open/v3/search/car.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return typedSearch(server, request.param("searchText"), "car", 1, Integer.MAX_VALUE);
            }
        });
        server.get("/api/open/v3/search/suggest-words.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                String text = request.param("searchText");
                List<Object> words = new ArrayList<>();
                for (Object o : server.list("suggestWords")) {
                    JSONObject word = (JSONObject) o;
                    JSONObject brand = word.getJSONObject("brandEntity");
                    String shown = brand != null ? brand.getString("brandName") : word.getString("word");
                    if (shown != null && text != null && shown.contains(text)) {
                        words.add(o);
                    }
                }
                return words;
            }
        });
        server.get("/api/open/v3/welcome/theme.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<Object> themes = server.list("welcomeThemes");
                return themes.isEmpty() ? null : themes.get(themes.size() - 1);
            }
        });
        server.post("/api/open/v3/editor/recommend.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                checkEditor(server);
                JSONObject recommend = new JSONObject();
                recommend.put("articleId", Long.parseLong(request.param("articleId")));
                recommend.put("recommend", Boolean.parseBoolean(request.param("recommend")));
                server.list("recommends").add(recommend);
                return true;
            }
        });
        // The user gene questions a test put in "geneQuestions" (key, title, options: text, value, eventValue).
        server.get("/api/open/v3/user-gene/questions.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return server.list("geneQuestions");
            }
        });
        server.get("/api/open/v3/topic/detail.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.Failure {
                String topicId = request.param("topicId");
                List<Object> topics = matching(server.list("topics"), "topicId", topicId);
                if (topics.isEmpty()) {
                    throw new StubServer.Failure(404, "专题不存在");
                }
                JSONObject topic = new JSONObject((JSONObject) topics.get(0));
                topic.put("itemList", matching(server.list("articles"), "topicId", topicId));
                return topic;
            }
        });
        server.get("/api/open/v3/directory/articles.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return matching(server.list("articles"), "directoryId", request.param("directoryId"));
            }
        });
        server.get("/api/open/v3/directory/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return matching(server.list("directories"), "parentId", request.param("directoryId"));
            }
        });
        server.get("/api/open/v3/directory/children.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return matching(server.list("directories"), "parentId", request.param("parentId"));
            }
        });
    }
}
