/*
 * Registers handlers that read and change lists the server keeps by name, so one route's effects
 * show up in the others: creating a reply raises its topic's commentCount, which the club
 * hot-topic route sorts by, and the reply like counts changed in CommunityRestRoutes feed the
 * hot-reply route. New topic and reply ids come from CommentWidgetRoutes.nextId over the kept
 * list. A missing or unparsable numeric parameter becomes 0 through longParam, so such a request
 * looks up topic 0. The author lookup runs before a topic or reply is added, so a request without
 * a matching authToken fails and leaves both lists unchanged.
 */
package stubserver.community;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the community server for publishing and reading topics and replies:
 * images are uploaded, kept and served at the url they get on this server; a published topic or
 * reply is kept ("community.topics", "community.comments") with the signed-in user (whom the
 * request's authToken names among the account's "users"; none: refused) as its author, and the
 * reply list of a topic reads them back, one page after the cursor (the last reply's id); a
 * topic's detail reads it back, and its likes go up and down (who liked it: "community.zans",
 * listed page by page), a kept topic is no longer favorable and a removed one is again, a
 * topic's liked replies are its hot ones and the most replied topics of its club its hot topics;
 * the red dot's time is the newest topic's.
 */
public class TopicRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/upload/image.htm", request -> {
            String data = request.param("data");
            if (data == null || data.isEmpty()) {
                throw new StubServer.Failure(400, "图片为空");
            }
            List<Object> images = server.list("community.images");
            byte[] bytes = Base64.getDecoder().decode(data);
            JSONObject image = new JSONObject();
            image.put("url", server.image("/saturn/image-" + (images.size() + 1) + ".jpg", bytes));
            image.put("fileName", request.param("fileName"));
            image.put("size", bytes.length);
            images.add(image);
            JSONObject answer = new JSONObject();
            answer.put("url", image.getString("url"));
            return answer;
        });
        server.post("/api/open/topic/create.htm", request -> {
            String title = request.param("title");
            String content = request.param("content");
            // a pickup report (110) carries its items, text and pictures in its extraData only
            if (isEmpty(title) && isEmpty(content) && isEmpty(request.param("extraData"))) {
                throw new StubServer.Failure(400, "内容不能为空");
            }
            JSONObject author = author(server, request);
            List<Object> topics = server.list("community.topics");
            JSONObject topic = new JSONObject();
            topic.put("topicId", CommentWidgetRoutes.nextId(topics, "topicId"));
            topic.put("author", author);
            topic.put("clubId", longParam(request.param("clubId")));
            topic.put("topicType", CommentWidgetRoutes.intParam(request.param("topicType"), 100));
            topic.put("tagId", longParam(request.param("tagId")));
            topic.put("title", title);
            topic.put("content", content);
            topic.put("summary", content);
            topic.put("extraData", request.param("extraData"));
            topic.put("location", request.param("location"));
            topic.put("imageList", images(request.param("imageList")));
            topic.put("createTime", System.currentTimeMillis());
            topic.put("commentCount", 0);
            topic.put("zanCount", 0);
            topic.put("zanable", true);
            topics.add(topic);
            return topic;
        });
        server.post("/api/open/comment/create.htm", request -> {
            String content = request.param("content");
            String imageList = request.param("imageList");
            if (isEmpty(content) && isEmpty(imageList)) {
                throw new StubServer.Failure(400, "回复内容不能为空");
            }
            long topicId = longParam(request.param("topicId"));
            if (topicId <= 0) {
                throw new StubServer.Failure(404, "帖子不存在");
            }
            JSONObject author = author(server, request);
            List<Object> comments = server.list("community.comments");
            JSONObject comment = new JSONObject();
            int id = CommentWidgetRoutes.nextId(comments, "commentId");
            comment.put("id", id);
            comment.put("commentId", id);
            comment.put("topicId", topicId);
            comment.put("author", author);
            // A reply has the type of the topic it answers.
            Map<String, Object> answered = topic(server, topicId);
            comment.put("type", answered == null ? 100 : CommentWidgetRoutes.id(answered, "topicType"));
            comment.put("content", content);
            comment.put("location", request.param("location"));
            comment.put("extraData", request.param("extraData"));
            comment.put("imageList", images(imageList));
            comment.put("floorName", (countReplies(comments, topicId) + 1) + "楼");
            long replyTo = longParam(request.param("commentId"));
            if (replyTo > 0) {
                comment.put("replyCommentId", replyTo);
                for (Object o : comments) {
                    Map<String, Object> quoted = CommentWidgetRoutes.map(o);
                    if (CommentWidgetRoutes.id(quoted, "commentId") == replyTo) {
                        comment.put("quote", quoted.get("content"));
                    }
                }
            }
            comment.put("createTime", System.currentTimeMillis());
            comment.put("myself", true);
            comment.put("zanable", true);
            comments.add(comment);
            for (Object o : server.list("community.topics")) {
                Map<String, Object> topic = CommentWidgetRoutes.map(o);
                if (CommentWidgetRoutes.id(topic, "topicId") == topicId) {
                    topic.put("commentCount", CommentWidgetRoutes.id(topic, "commentCount") + 1);
                }
            }
            return comment;
        });
        server.get("/api/open/comment/list.htm", request -> {
            long topicId = longParam(request.param("topicId"));
            boolean asc = !"false".equals(request.param("asc"));
            int pageSize = CommentWidgetRoutes.intParam(request.param("pageSize"), 20);
            int cursor = CommentWidgetRoutes.intParam(request.param("cursor"), 0);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Object o : server.list("community.comments")) {
                Map<String, Object> c = CommentWidgetRoutes.map(o);
                if (CommentWidgetRoutes.id(c, "topicId") == topicId) {
                    replies.add(c);
                }
            }
            replies.sort((a, b) -> asc
                    ? Integer.compare(CommentWidgetRoutes.id(a, "commentId"), CommentWidgetRoutes.id(b, "commentId"))
                    : Integer.compare(CommentWidgetRoutes.id(b, "commentId"), CommentWidgetRoutes.id(a, "commentId")));
            // The cursor is the id of the last reply the client has: the page starts after it.
            int start = 0;
            if (cursor > 0) {
                while (start < replies.size() && CommentWidgetRoutes.id(replies.get(start), "commentId") != cursor) {
                    start++;
                }
                start = start < replies.size() ? start + 1 : replies.size();
            }
            List<Object> page = new ArrayList<>();
            for (int i = start; i < replies.size() && page.size() < pageSize; i++) {
                page.add(replies.get(i));
            }
            JSONObject data = new JSONObject();
            data.put("itemList", page);
            data.put("cursor", page.isEmpty() ? null : String.valueOf(CommentWidgetRoutes.id(CommentWidgetRoutes.map(page.get(page.size() - 1)), "commentId")));
            data.put("hasMore", start + page.size() < replies.size());
            return data;
        });
        server.get("/api/open/topic/detail.htm", request -> {
            Map<String, Object> topic = topic(server, longParam(request.param("topicId")));
            if (topic == null) {
                throw new StubServer.Failure(404, "帖子不存在");
            }
            return topic;
        });
        server.get("/api/open/topic/red-dot.htm", request -> {
            // when the newest topic came
            long time = 0;
            for (Object o : server.list("community.topics")) {
                Object createTime = CommentWidgetRoutes.map(o).get("createTime");
                time = Math.max(time, createTime instanceof Number ? ((Number) createTime).longValue() : 0);
            }
            JSONObject data = new JSONObject();
            data.put("time", time);
            return data;
        });
        server.get("/api/open/comment/hot.htm", request -> {
            // The liked replies of the topic, the most liked first.
            long topicId = longParam(request.param("topicId"));
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Object o : server.list("community.comments")) {
                Map<String, Object> c = CommentWidgetRoutes.map(o);
                if (CommentWidgetRoutes.id(c, "topicId") == topicId && CommentWidgetRoutes.id(c, "zanCount") > 0) {
                    hot.add(c);
                }
            }
            hot.sort((a, b) -> Integer.compare(CommentWidgetRoutes.id(b, "zanCount"), CommentWidgetRoutes.id(a, "zanCount")));
            return new JSONArray(new ArrayList<Object>(hot));
        });
        server.get("/api/open/club/hot-topic.htm", request -> {
            // The other topics of the topic's club, the most replied first, five at most.
            Map<String, Object> topic = topic(server, longParam(request.param("topicId")));
            JSONArray hot = new JSONArray();
            if (topic == null) {
                return hot;
            }
            List<Map<String, Object>> others = new ArrayList<>();
            for (Object o : server.list("community.topics")) {
                Map<String, Object> t = CommentWidgetRoutes.map(o);
                if (t != topic && CommentWidgetRoutes.id(t, "clubId") == CommentWidgetRoutes.id(topic, "clubId")) {
                    others.add(t);
                }
            }
            others.sort((a, b) -> Integer.compare(CommentWidgetRoutes.id(b, "commentCount"), CommentWidgetRoutes.id(a, "commentCount")));
            for (int i = 0; i < others.size() && i < 5; i++) {
                Map<String, Object> t = others.get(i);
                JSONObject item = new JSONObject();
                item.put("title", t.get("title"));
                item.put("content", t.get("content"));
                item.put("zanCount", CommentWidgetRoutes.id(t, "zanCount"));
                item.put("commentCount", CommentWidgetRoutes.id(t, "commentCount"));
                item.put("actionUrl", "http://saturn.nav.example/topic/detail?topicId=" + CommentWidgetRoutes.id(t, "topicId"));
                hot.add(item);
            }
            return hot;
        });
        server.post("/api/open/topic/zan.htm", request -> zan(server, longParam(request.param("topicId")), 1));
        server.post("/api/open/topic/cancel-zan.htm", request -> zan(server, longParam(request.param("topicId")), -1));
        server.post("/api/open/favor/add.htm", request -> favor(server, longParam(request.param("topicId")), false));
        server.post("/api/open/favor/remove.htm", request -> favor(server, longParam(request.param("topicId")), true));
        server.get("/api/open/topic/zan-list.htm", request -> {
            // who liked the topic: the kept "community.zans" (topicId, userId, nickname, avatar)
            long topicId = longParam(request.param("topicId"));
            List<Object> zans = new ArrayList<>();
            for (Object o : server.list("community.zans")) {
                if (CommentWidgetRoutes.id(CommentWidgetRoutes.map(o), "topicId") == topicId) {
                    zans.add(o);
                }
            }
            return FollowRoutes.page(zans, request);
        });
    }

    /** The signed-in user, whom the request's token names (as the account's login keeps "users"), as an author. */
    private static JSONObject author(StubServer server, StubServer.Request request) throws StubServer.Failure {
        String token = request.param("authToken");
        for (Object o : server.list("users")) {
            Map<String, Object> user = CommentWidgetRoutes.map(o);
            if (token != null && token.equals(user.get("authToken"))) {
                JSONObject author = new JSONObject();
                author.put("userId", user.get("callalinId"));
                author.put("name", user.get("nickname"));
                author.put("avatar", user.get("avatar"));
                return author;
            }
        }
        throw new StubServer.Failure(10001, "请先登录");
    }

    private static Map<String, Object> topic(StubServer server, long topicId) {
        for (Object o : server.list("community.topics")) {
            Map<String, Object> topic = CommentWidgetRoutes.map(o);
            if (CommentWidgetRoutes.id(topic, "topicId") == topicId) {
                return topic;
            }
        }
        return null;
    }

    /** One more or one fewer like of the topic; the topic is zanable again when the user's like is gone. */
    private static Map<String, Object> zan(StubServer server, long topicId, int delta) throws StubServer.Failure {
        Map<String, Object> topic = topic(server, topicId);
        if (topic == null) {
            throw new StubServer.Failure(404, "帖子不存在");
        }
        topic.put("zanCount", Math.max(0, CommentWidgetRoutes.id(topic, "zanCount") + delta));
        topic.put("zanable", delta < 0);
        return topic;
    }

    /** The topic kept as a favourite (favorable false) or removed from them (favorable true). */
    private static Map<String, Object> favor(StubServer server, long topicId, boolean favorable) throws StubServer.Failure {
        Map<String, Object> topic = topic(server, topicId);
        if (topic == null) {
            throw new StubServer.Failure(404, "帖子不存在");
        }
        topic.put("favorable", favorable);
        return topic;
    }

    private static int countReplies(List<Object> comments, long topicId) {
        int n = 0;
        for (Object o : comments) {
            if (CommentWidgetRoutes.id(CommentWidgetRoutes.map(o), "topicId") == topicId) {
                n++;
            }
        }
        return n;
    }

    private static JSONArray images(String urls) {
        JSONArray list = new JSONArray();
        if (!isEmpty(urls)) {
            for (String url : urls.split(",")) {
                JSONObject size = new JSONObject();
                size.put("url", url);
                JSONObject image = new JSONObject();
                image.put("list", size);
                image.put("detail", size);
                list.add(image);
            }
        }
        return list;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static long longParam(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
