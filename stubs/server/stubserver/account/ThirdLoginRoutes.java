/*
 * Keeps third-party accounts in the "thirdAccounts" list, one per thirdParty and openId. token.htm
 * makes or refreshes that account with a new token and answers the 20029 envelope, token included,
 * as Raw when another user holds it. bind.htm finds the account by that token and ties it to the
 * user found by authToken, unless another user holds it and force is not "true". update.htm stores
 * an empty field as null.
 */
package stubserver.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

/**
 * Endpoints of the binding of a third-party account to the logged-in user (users under "users",
 * as LoginRoutes keeps them): a token for the account a platform answered with (kept under
 * "thirdAccounts"; error 20029, with the token, when another user has it bound), the binding of a
 * token's account (taken from the other user only when forced), and the user's profile update.
 */
public class ThirdLoginRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/third-party/token.htm", request -> {
            JSONObject user = user(server, request.param("authToken"));
            String thirdParty = request.param("thirdParty");
            String openId = request.param("openId");
            if (openId == null || openId.isEmpty()) {
                throw new StubServer.Failure(20021, "第三方账号信息不全");
            }
            JSONObject account = null;
            for (Object item : server.list("thirdAccounts")) {
                JSONObject json = (JSONObject) item;
                if (openId.equals(json.getString("openId")) && thirdParty.equals(json.getString("thirdParty"))) {
                    account = json;
                }
            }
            if (account == null) {
                account = new JSONObject();
                account.put("thirdParty", thirdParty);
                account.put("openId", openId);
                server.list("thirdAccounts").add(account);
            }
            account.put("unionId", request.param("unionId"));
            account.put("nickname", request.param("nickname"));
            account.put("token", UUID.randomUUID().toString());
            JSONObject data = new JSONObject();
            data.put("token", account.getString("token"));
            String boundTo = account.getString("userId");
            if (boundTo != null && !boundTo.equals(user.getString("callalinId"))) {
                JSONObject envelope = new JSONObject();
                envelope.put("success", false);
                envelope.put("errorCode", 20029);
                envelope.put("message", "该账号已被其他账号绑定");
                envelope.put("data", data);
                return new StubServer.Raw(200, JSON.toJSONString(envelope));
            }
            return data;
        });
        server.post("/api/open/third-party/bind.htm", request -> {
            JSONObject user = user(server, request.param("authToken"));
            JSONObject account = find(server.list("thirdAccounts"), "token", request.param("token"));
            if (account == null) {
                throw new StubServer.Failure(20022, "授权已失效");
            }
            String boundTo = account.getString("userId");
            if (boundTo != null && !boundTo.equals(user.getString("callalinId"))
                    && !"true".equals(request.param("force"))) {
                throw new StubServer.Failure(20029, "该账号已被其他账号绑定");
            }
            account.put("userId", user.getString("callalinId"));
            if ("weixin".equals(account.getString("thirdParty"))) {
                JSONObject weChat = new JSONObject();
                weChat.put("openId", account.getString("openId"));
                weChat.put("unionId", account.getString("unionId"));
                weChat.put("nickname", account.getString("nickname"));
                user.put("weChatUserEntity", weChat);
            }
            return user;
        });
        server.post("/api/open/user/update.htm", request -> {
            JSONObject user = user(server, request.param("authToken"));
            for (String field : new String[]{"nickname", "avatar", "birthday", "gender", "cityCode", "cityName",
                    "description"}) {
                String value = request.param(field);
                user.put(field, value == null || value.isEmpty() ? null : value);
            }
            return user;
        });
    }

    private static JSONObject user(StubServer server, String authToken) throws StubServer.Failure {
        JSONObject user = find(server.list("users"), "authToken", authToken);
        if (user == null) {
            throw new StubServer.Failure(10001, "请先登录");
        }
        return user;
    }

    private static JSONObject find(List<Object> list, String key, String value) {
        synchronized (list) {
            for (Object item : list) {
                JSONObject json = (JSONObject) item;
                if (value != null && value.equals(json.getString(key))) {
                    return json;
                }
            }
        }
        return null;
    }
}
