package stubserver.community;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the community's pages: the topics of a channel (club or tag, or every topic
 * in the new channel, the newest first, and in the hot one, the hottest first; else the newest or
 * the hottest first; of one topic type if asked), of a club (all, its jinghua ones, a city's; with a label) and the hot topics, read from the topics that were published
 * ("community.topics"), one page by cursor (the id of the last topic the client has); the
 * search over those topics (asks, type 105, apart), the users ("community.users", by name) and the
 * tags ("community.tags", by name) matching a keyword; the clubs ("community.clubs") with the
 * number of topics published in each today; what an author adds to a topic (its "appendList");
 * the user's own replies (the kept replies marked "myself"); the clubs to publish in and one club
 * (its view and its info) with its tags and its talents (leader, managers, darenList); the user's coins (the sum of "community.coins") and what an ask costs (the day's
 * first is free); a user's album (the images of the user's topics); the SMS check of an error action
 * (codes sent are kept under "community.sms": sending again makes a new message and code) and the
 * captcha check (the challenges given out under "community.captchas"); a user's car certificates
 * (the user's "carCertificateList") and the privileges of certified owners ("community.privileges").
 */
public class CommunityPagesRoutes implements StubServer.Routes {

    /** What an ask costs after the day's first. */
    private static final int ASK_COST = 5;

    /** The most zans and replies first. */
    private static final Comparator<Map<String, Object>> HOTTEST_FIRST = Comparator.comparingInt((Map<String, Object> t) ->
            CommentWidgetRoutes.id(t, "zanCount") + CommentWidgetRoutes.id(t, "commentCount")).reversed();

    @Override
    @SuppressWarnings("unchecked")
    public void register(final StubServer server) {
        server.get("/api/open/topic/list-by-tag.htm", request -> {
            long tagId = CommentWidgetRoutes.intParam(request.param("tagId"), 0);
            long schoolCode = CommentWidgetRoutes.intParam(request.param("schoolCode"), 0);
            long topicType = CommentWidgetRoutes.intParam(request.param("topicType"), 0);
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Object o : server.list("community.topics")) {
                Map<String, Object> topic = CommentWidgetRoutes.map(o);
                // a channel is a club: its topics carry the id as their tag or their club; the hot
                // (-1) and new (-2) channels hold every topic
                if ((tagId == -1 || tagId == -2 || CommentWidgetRoutes.id(topic, "tagId") == tagId || CommentWidgetRoutes.id(topic, "clubId") == tagId)
                        && (schoolCode <= 0 || CommentWidgetRoutes.id(topic, "schoolCode") == schoolCode)
                        && (topicType <= 0 || CommentWidgetRoutes.id(topic, "topicType") == topicType)) {
                    topics.add(topic);
                }
            }
            if ("hot".equals(request.param("sort")) && tagId != -2 || tagId == -1) {
                topics.sort(HOTTEST_FIRST);
            } else {
                topics.sort(Comparator.comparingInt((Map<String, Object> t) -> CommentWidgetRoutes.id(t, "topicId")).reversed());
            }
            return page(topics, request);
        });
        server.get("/api/open/topic/list-by-club.htm", request -> {
            long clubId = CommentWidgetRoutes.intParam(request.param("clubId"), 0);
            String filter = request.param("filter");
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Object o : server.list("community.topics")) {
                Map<String, Object> topic = CommentWidgetRoutes.map(o);
                if (CommentWidgetRoutes.id(topic, "clubId") != clubId
                        || "jinghua".equals(filter) && (CommentWidgetRoutes.id(topic, "attr") & 1) == 0
                        || "city".equals(filter) && !String.valueOf(request.param("cityCode")).equals(topic.get("cityCode"))
                        || request.param("tagCode") != null && !hasLabel(topic, request.param("tagType"), request.param("tagCode"))) {
                    continue;
                }
                topics.add(topic);
            }
            topics.sort(Comparator.comparingInt((Map<String, Object> t) -> CommentWidgetRoutes.id(t, "topicId")).reversed());
            return page(topics, request);
        });
        server.get("/api/open/topic/hot.htm", request -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Object o : server.list("community.topics")) {
                topics.add(CommentWidgetRoutes.map(o));
            }
            topics.sort(HOTTEST_FIRST);
            return page(topics, request);
        });
        server.post("/api/open/topic/append.htm", request -> {
            String content = request.param("content");
            if (content == null || content.isEmpty()) {
                throw new StubServer.Failure(400, "补充内容不能为空");
            }
            for (Object o : server.list("community.topics")) {
                Map<String, Object> topic = CommentWidgetRoutes.map(o);
                if (CommentWidgetRoutes.id(topic, "topicId") == CommentWidgetRoutes.intParam(request.param("topicId"), 0)) {
                    Object appends = topic.get("appendList");
                    List<Object> list = appends instanceof List ? (List<Object>) appends : new ArrayList<>();
                    list.add(content);
                    topic.put("appendList", list);
                    return true;
                }
            }
            throw new StubServer.Failure(404, "帖子不存在");
        });
        server.get("/api/open/comment/my.htm", request -> {
            List<Object> mine = new ArrayList<>();
            for (Object o : server.list("community.comments")) {
                if (Boolean.TRUE.equals(CommentWidgetRoutes.map(o).get("myself"))) {
                    mine.add(o);
                }
            }
            JSONObject data = new JSONObject();
            data.put("itemList", mine);
            data.put("count", mine.size());
            return data;
        });
        server.post("/api/open/verify/sms/resend.htm", request -> {
            Map<String, Object> sms = sms(server, request.param("smsId"));
            JSONObject next = new JSONObject();
            next.put("smsId", request.param("smsId") + "-" + (server.list("community.sms").size() + 1));
            next.put("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            next.put("phone", sms.get("phone"));
            server.list("community.sms").add(next);
            JSONObject answer = new JSONObject();
            answer.put("smsId", next.get("smsId"));
            return answer;
        });
        server.post("/api/open/verify/sms/check.htm", request -> {
            Map<String, Object> sms = sms(server, request.param("smsId"));
            if (!String.valueOf(sms.get("code")).equals(request.param("code"))) {
                throw new StubServer.Failure(400, "验证码不正确");
            }
            sms.put("verified", true);
            return true;
        });
        server.get("/api/open/verify/geetest/load.htm", request -> {
            String reqId = request.param("reqId");
            if (reqId == null || reqId.isEmpty()) {
                throw new StubServer.Failure(400, "缺少请求");
            }
            JSONObject captcha = new JSONObject();
            captcha.put("reqId", reqId);
            captcha.put("captcha", "captcha-" + reqId);
            captcha.put("challenge", "challenge-" + reqId + "-" + (server.list("community.captchas").size() + 1));
            captcha.put("offline", false);
            server.list("community.captchas").add(captcha);
            return captcha;
        });
        server.post("/api/open/verify/geetest/check.htm", request -> {
            for (Object o : server.list("community.captchas")) {
                Map<String, Object> captcha = CommentWidgetRoutes.map(o);
                if (captcha.get("challenge").equals(request.param("challenge")) && captcha.get("reqId").equals(request.param("reqId"))) {
                    // the captcha stand-in answers validate-<challenge>
                    if (!("validate-" + captcha.get("challenge")).equals(request.param("validate"))) {
                        throw new StubServer.Failure(400, "验证失败");
                    }
                    captcha.put("verified", true);
                    return true;
                }
            }
            throw new StubServer.Failure(404, "验证已过期");
        });
        server.get("/api/open/club/list.htm", request -> server.list("community.clubs"));
        StubServer.Handler oneClub = request -> {
            for (Object o : server.list("community.clubs")) {
                if (CommentWidgetRoutes.id(CommentWidgetRoutes.map(o), "clubId") == CommentWidgetRoutes.intParam(request.param("clubId"), 0)) {
                    return o;
                }
            }
            throw new StubServer.Failure(404, "车友会不存在");
        };
        server.get("/api/open/club/view.htm", oneClub);
        server.get("/api/open/club/info.htm", oneClub);
        server.get("/api/open/club/talent-card.htm", request -> {
            for (Object o : server.list("community.clubs")) {
                Map<String, Object> club = CommentWidgetRoutes.map(o);
                if (CommentWidgetRoutes.id(club, "clubId") == CommentWidgetRoutes.intParam(request.param("clubId"), 0)) {
                    JSONObject card = new JSONObject();
                    card.put("clubId", club.get("clubId"));
                    card.put("leader", club.get("leader"));
                    card.put("managers", club.get("managers"));
                    card.put("darenList", club.get("darenList"));
                    return card;
                }
            }
            throw new StubServer.Failure(404, "车友会不存在");
        });
        server.get("/api/open/user/album.htm", request -> {
            // a user's album: the images of the user's topics, newest first, one page after the
            // cursor (the number of images already given)
            List<Object> images = new ArrayList<>();
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Object o : server.list("community.topics")) {
                topics.add(CommentWidgetRoutes.map(o));
            }
            topics.sort(Comparator.comparingInt((Map<String, Object> t) -> CommentWidgetRoutes.id(t, "topicId")).reversed());
            for (Map<String, Object> topic : topics) {
                Object author = topic.get("author");
                Object imageList = topic.get("imageList");
                if (author == null || !String.valueOf(CommentWidgetRoutes.map(author).get("userId")).equals(request.param("userId"))
                        || !(imageList instanceof List)) {
                    continue;
                }
                for (Object image : (List<?>) imageList) {
                    JSONObject item = new JSONObject();
                    item.put("topicId", topic.get("topicId"));
                    item.put("listImage", image);
                    item.put("detailImage", image);
                    images.add(item);
                }
            }
            return FollowRoutes.page(images, request);
        });
        server.get("/api/open/coin/balance.htm", request -> {
            int balance = 0;
            for (Object coins : server.list("community.coins")) {
                balance += ((Number) coins).intValue();
            }
            JSONObject answer = new JSONObject();
            answer.put("value", balance);
            return answer;
        });
        server.get("/api/open/topic/ask-cost.htm", request -> {
            // the day's first ask is free, every other costs ASK_COST coins
            long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % (24L * 3600 * 1000);
            int cost = 0;
            for (Object t : server.list("community.topics")) {
                Map<String, Object> topic = CommentWidgetRoutes.map(t);
                Object created = topic.get("createTime");
                if (CommentWidgetRoutes.id(topic, "topicType") == 105 && created instanceof Number && ((Number) created).longValue() >= dayStart) {
                    cost = ASK_COST;
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("value", cost);
            return answer;
        });
        server.get("/api/open/club/category-list.htm", request -> {
            long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % (24L * 3600 * 1000);
            List<Object> clubs = new ArrayList<>();
            for (Object o : server.list("community.clubs")) {
                Map<String, Object> club = CommentWidgetRoutes.map(o);
                int today = 0;
                for (Object t : server.list("community.topics")) {
                    Map<String, Object> topic = CommentWidgetRoutes.map(t);
                    Object created = topic.get("createTime");
                    if (CommentWidgetRoutes.id(topic, "clubId") == CommentWidgetRoutes.id(club, "clubId")
                            && created instanceof Number && ((Number) created).longValue() >= dayStart) {
                        today++;
                    }
                }
                JSONObject answer = new JSONObject(club);
                answer.put("todayTopicCount", today);
                clubs.add(answer);
            }
            return clubs;
        });
        server.get("/api/open/search/community.htm", request -> {
            String keyword = request.param("keyword");
            String type = request.param("type") == null ? "ALL" : request.param("type");
            if (keyword == null || keyword.isEmpty()) {
                throw new StubServer.Failure(400, "请输入关键字");
            }
            List<Object> topicList = new ArrayList<>();
            List<Object> wendaList = new ArrayList<>();
            for (Object o : server.list("community.topics")) {
                Map<String, Object> topic = CommentWidgetRoutes.map(o);
                if (contains(topic.get("title"), keyword) || contains(topic.get("summary"), keyword)) {
                    (CommentWidgetRoutes.id(topic, "topicType") == 105 ? wendaList : topicList).add(topic);
                }
            }
            List<Object> userList = new ArrayList<>();
            for (Object o : server.list("community.users")) {
                if (contains(CommentWidgetRoutes.map(o).get("name"), keyword)) {
                    userList.add(o);
                }
            }
            List<Object> tagList = new ArrayList<>();
            for (Object o : server.list("community.tags")) {
                if (contains(CommentWidgetRoutes.map(o).get("labelName"), keyword)) {
                    tagList.add(o);
                }
            }
            JSONObject result = new JSONObject();
            if (type.equals("ALL") || type.equals("TOPIC")) {
                result.put("topicList", topicList);
            }
            if (type.equals("ALL") || type.equals("WENDA")) {
                result.put("wendaList", wendaList);
            }
            if (type.equals("ALL") || type.equals("USER")) {
                result.put("userList", userList);
            }
            if (type.equals("ALL") || type.equals("TAG")) {
                result.put("tagList", tagList);
            }
            return result;
        });
        server.get("/api/open/user/car-certificate-list.htm", request -> {
            for (Object o : server.list("community.users")) {
                Map<String, Object> user = CommentWidgetRoutes.map(o);
                if (user.get("carCertificateList") != null && user.get("callalinId").equals(request.param("callalinId"))) {
                    return user.get("carCertificateList");
                }
            }
            return new ArrayList<>();
        });
        server.get("/api/open/car-verify/privilege-list.htm", request -> server.list("community.privileges"));
        server.get("/api/open/tag/search-for-create-topic.htm", request -> tagsFound(server, request));
        server.get("/api/open/tag/autocomplete-for-create-topic.htm", request -> tagsFound(server, request));
        server.get("/api/open/manage/topic/search-tags.htm", request -> tagsFound(server, request));
    }

    /** Whether one of the topic's tags is the label of this type and name. */
    private static boolean hasLabel(Map<String, Object> topic, String tagType, String tagCode) {
        Object tags = topic.get("tagList");
        for (Object o : tags instanceof List ? (List<?>) tags : new ArrayList<>()) {
            Map<String, Object> tag = CommentWidgetRoutes.map(o);
            if (String.valueOf(tag.get("tagType")).equals(tagType) && tagCode.equals(tag.get("tagName"))) {
                return true;
            }
        }
        return false;
    }

    /** A sent code ("community.sms": smsId, code) by its message id. */
    private static Map<String, Object> sms(StubServer server, String smsId) throws StubServer.Failure {
        for (Object o : server.list("community.sms")) {
            Map<String, Object> sms = CommentWidgetRoutes.map(o);
            if (smsId != null && smsId.equals(sms.get("smsId"))) {
                return sms;
            }
        }
        throw new StubServer.Failure(404, "验证码已失效");
    }

    private static boolean contains(Object text, String keyword) {
        return text != null && text.toString().contains(keyword);
    }

    /** The tags whose name holds the keyword, as a tag search answers: data.itemList. */
    private static JSONObject tagsFound(StubServer server, StubServer.Request request) {
        List<Object> found = new ArrayList<>();
        for (Object o : server.list("community.tags")) {
            if (contains(CommentWidgetRoutes.map(o).get("labelName"), request.param("keyword"))) {
                found.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("itemList", found);
        return data;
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
