package stubserver.account;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * The weibo share service of the old share screens, answering {"result", "data", "message"}:
 * authorization (an account is authorized on the service's page, which hands back a link with its
 * token, nickname and website), the upload of a share's content (its text values, form or
 * multipart) and the share's submission. Authorized accounts are kept under "weiboAccounts",
 * uploads under "weiboUploads", shares under "weiboShares".
 */
public class WeiboRoutes implements StubServer.Routes {

    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"\r\n\r\n([^\r]*)\r\n");

    @Override
    public void register(final StubServer server) {
        server.get("/weibo/login.ashx", request -> {
            JSONObject answer = new JSONObject();
            answer.put("result", true);
            if (account(server, request.param("token")) != null) {
                answer.put("data", "您已授权");
            } else {
                JSONObject data = new JSONObject();
                data.put("authorize", server.url() + "/weibo/authorize.ashx?website=" + request.param("website"));
                answer.put("data", data);
            }
            return new StubServer.Raw(200, answer.toJSONString());
        });
        server.get("/weibo/authorize.ashx", request -> {
            JSONObject account = new JSONObject();
            account.put("token", UUID.randomUUID().toString());
            account.put("website", request.param("website"));
            account.put("nickname", "user" + (server.list("weiboAccounts").size() + 1));
            server.list("weiboAccounts").add(account);
            String callback = server.url() + "/weibo/callback.ashx?token=" + account.getString("token")
                    + "&nickname=" + account.getString("nickname") + "&website=" + account.getString("website");
            return new StubServer.Raw(200, "<html><body><a href=\"" + callback + "\">授权</a></body></html>");
        });
        server.post("/weibo/upload.ashx", request -> {
            JSONObject values = new JSONObject(new java.util.LinkedHashMap<>(request.params));
            Matcher part = PART.matcher(request.body == null ? "" : request.body);
            while (part.find()) {
                values.put(part.group(1), part.group(2));
            }
            JSONObject answer = new JSONObject();
            if (account(server, values.getString("token")) == null) {
                answer.put("result", false);
                answer.put("message", "内容为空或未授权");
            } else {
                values.put("resource", "r" + (server.list("weiboUploads").size() + 1));
                server.list("weiboUploads").add(values);
                answer.put("result", true);
                answer.put("data", values.getString("resource"));
            }
            return new StubServer.Raw(200, answer.toJSONString());
        });
        server.get("/weibo/submit.ashx", request -> {
            JSONObject account = account(server, request.param("token"));
            JSONObject answer = new JSONObject();
            answer.put("result", account != null && request.param("resource") != null);
            if (account != null) {
                JSONObject share = new JSONObject();
                share.put("website", account.getString("website"));
                share.put("message", request.param("message"));
                share.put("resource", request.param("resource"));
                server.list("weiboShares").add(share);
            }
            return new StubServer.Raw(200, answer.toJSONString());
        });
    }

    private static JSONObject account(StubServer server, String token) {
        for (Object o : server.list("weiboAccounts")) {
            if (((JSONObject) o).getString("token").equals(token)) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
