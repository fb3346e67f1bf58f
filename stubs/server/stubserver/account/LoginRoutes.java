/*
 * Keeps the login flows' state as JSONObjects in the server's named lists ("captchas", "sms",
 * "users", "smsTokens", "resetTokens", "ssoSessions"), so what one request writes is what a later
 * request checks. Captchas carry a four-digit code; checkCaptcha takes the code off on every
 * attempt and drops the captcha only on a right answer, and the image endpoint gives a code again
 * when there is none. A six-digit SMS code found by check.htm is removed, and the user it confirms
 * is found by id or phone or made new, then given a fresh authToken, which the phone change and
 * nickname endpoints look up. Recovery runs captcha, smsToken, an SMS tied to that token,
 * resetToken, then reset-password, each step requiring the token the step before stored. The SSO
 * session's code is kept only in the store, and login removes the session once its code matches.
 */
package stubserver.account;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import stubserver.StubServer;

/**
 * Endpoints of the account's logins: captchas (the popup's and a form's), codes sent by SMS (kept
 * under "sms", as a phone would get them), the login and phone change they confirm, and the
 * nickname; the binding of a third-party account to a phone and the password recovery by SMS;
 * the SSO login (user name and password, then the code of its session, kept under "ssoSessions").
 * Users are kept under "users"; a user's "password" (as the app sends it, hashed) is what the
 * phone change and the binding of a bound phone ask for. A captcha's image address names its id:
 * the image shows the captcha's code; a wrong answer spends it, and the next load of the image
 * gives the captcha a new one (the image loader may fetch one picture twice: that keeps the code).
 */
public class LoginRoutes implements StubServer.Routes {
    /** Every captcha's image: a plain PNG (the code is kept with the captcha, not pictured). */
    private static final byte[] CAPTCHA_IMAGE = StubServer.png(100, 36);
    private final Random random = new Random();

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/captcha/popup.htm", request -> {
            JSONObject captcha = newCaptcha(server);
            captcha.put("title", "请输入图片中的字符");
            return captcha;
        });
        server.get("/change-phone/request-captcha.htm", request -> newCaptcha(server));
        server.get("/captcha/image.png", request -> {
            JSONObject captcha = find(server.list("captchas"), "captchaId", request.param("captchaId"));
            if (captcha != null && captcha.get("code") == null) {
                captcha.put("code", newCode());
            }
            return CAPTCHA_IMAGE;
        });
        server.post("/api/open/captcha/verify.htm", request -> {
            checkCaptcha(server, request.param("captchaId"), request.param("code"));
            JSONObject token = new JSONObject();
            token.put("token", UUID.randomUUID().toString());
            return token;
        });
        server.post("/api/open/sms/send-login.htm", request -> {
            String phone = request.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubServer.Failure(20001, "手机号码不正确");
            }
            if (!"true".equals(request.param("skipCaptcha"))) {
                checkCaptcha(server, request.param("captchaId"), request.param("captchaCode"));
            }
            return sendSms(server, phone, null);
        });
        server.post("/api/open/sms/check.htm", request -> {
            JSONObject sms = find(server.list("sms"), "smsId", request.param("smsId"));
            if (sms == null || !sms.getString("code").equals(request.param("code"))) {
                throw new StubServer.Failure(20012, "短信验证码错误");
            }
            server.list("sms").remove(sms);
            JSONObject user = sms.getString("userId") != null
                    ? find(server.list("users"), "callalinId", sms.getString("userId"))
                    : find(server.list("users"), "phone", sms.getString("phone"));
            if (user == null) {
                user = new JSONObject();
                user.put("callalinId", "u" + (server.list("users").size() + 1));
                user.put("nickname", "用户" + sms.getString("phone").substring(7));
                server.list("users").add(user);
            }
            user.put("phone", sms.getString("phone"));
            user.put("authToken", UUID.randomUUID().toString());
            return user;
        });
        server.post("/api/open/phone/change.htm", request -> {
            JSONObject user = user(server, request.param("authToken"));
            if (!request.param("password").equals(user.getString("password"))) {
                throw new StubServer.Failure(20003, "密码错误");
            }
            String phone = request.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubServer.Failure(20001, "手机号码不正确");
            }
            checkCaptcha(server, request.param("captchaId"), request.param("captchaCode"));
            return sendSms(server, phone, user.getString("callalinId"));
        });
        server.post("/api/open/bind/check-phone.htm", request -> {
            JSONObject user = find(server.list("users"), "phone", request.param("phone"));
            JSONObject answer = new JSONObject();
            answer.put("bind", user != null);
            answer.put("account", user != null ? user.getString("callalinId") : request.param("phone"));
            answer.put("appName", "违章查询");
            return answer;
        });
        server.post("/api/open/bind/bind.htm", request -> {
            String account = request.param("account");
            JSONObject user = find(server.list("users"), "callalinId", account);
            if (user == null) {
                user = new JSONObject();
                user.put("callalinId", "u" + (server.list("users").size() + 1));
                user.put("phone", account);
                user.put("password", request.param("password"));
                server.list("users").add(user);
            } else if (!request.param("password").equals(user.getString("password"))) {
                throw new StubServer.Failure(20003, "密码错误");
            }
            user.put(request.param("accountType"), request.param("openId"));
            return new JSONObject();
        });
        server.post("/api/open/restore/captcha.htm", request -> {
            JSONObject captcha = newCaptcha(server);
            captcha.put("url", captcha.remove("captchaUrl"));
            return captcha;
        });
        server.post("/api/open/restore/verify-captcha.htm", request -> {
            checkCaptcha(server, request.param("captchaId"), request.param("code"));
            JSONObject answer = new JSONObject();
            answer.put("smsToken", UUID.randomUUID().toString());
            server.list("smsTokens").add(answer.getString("smsToken"));
            return answer;
        });
        server.post("/api/open/restore/send-sms.htm", request -> {
            if (!server.list("smsTokens").contains(request.param("smsToken"))) {
                throw new StubServer.Failure(20004, "请重新输入图片验证码");
            }
            JSONObject sms = sendSms(server, request.param("phone"), null);
            find(server.list("sms"), "smsId", sms.getString("smsId")).put("smsToken", request.param("smsToken"));
            return sms;
        });
        server.post("/api/open/restore/verify-sms.htm", request -> {
            JSONObject sms = null;
            synchronized (server.list("sms")) {
                for (Object item : server.list("sms")) {
                    JSONObject json = (JSONObject) item;
                    if (json.getString("smsToken") != null && json.getString("smsToken").equals(request.param("smsToken"))
                            && json.getString("code").equals(request.param("code"))) {
                        sms = json;
                    }
                }
            }
            if (sms == null) {
                throw new StubServer.Failure(20012, "短信验证码错误");
            }
            JSONObject answer = new JSONObject();
            answer.put("resetToken", UUID.randomUUID().toString());
            answer.put("phone", sms.getString("phone"));
            server.list("resetTokens").add(answer);
            return answer;
        });
        server.post("/api/open/restore/reset-password.htm", request -> {
            JSONObject reset = find(server.list("resetTokens"), "resetToken", request.param("resetToken"));
            if (reset == null || !reset.getString("phone").equals(request.param("phone"))) {
                throw new StubServer.Failure(20005, "请重新验证手机");
            }
            server.list("resetTokens").remove(reset);
            JSONObject user = find(server.list("users"), "phone", request.param("phone"));
            if (user == null) {
                throw new StubServer.Failure(20006, "该手机号未注册");
            }
            user.put("password", request.param("password"));
            return new JSONObject();
        });
        server.post("/api/open/sso/check-password.htm", request -> {
            JSONObject user = find(server.list("users"), "username", request.param("username"));
            if (user == null || !request.param("password").equals(user.getString("password"))) {
                throw new StubServer.Failure(20003, "用户名或密码错误");
            }
            JSONObject session = new JSONObject();
            session.put("sessionId", UUID.randomUUID().toString());
            session.put("code", String.format("%06d", random.nextInt(1000000)));
            server.list("ssoSessions").add(session);
            JSONObject answer = new JSONObject();
            answer.put("sessionId", session.get("sessionId"));
            return answer;
        });
        server.post("/api/open/sso/login.htm", request -> {
            JSONObject session = find(server.list("ssoSessions"), "sessionId", request.param("sessionId"));
            if (session == null || !session.getString("code").equals(request.param("code"))) {
                throw new StubServer.Failure(20012, "验证码错误");
            }
            server.list("ssoSessions").remove(session);
            JSONObject answer = new JSONObject();
            answer.put("ssoToken", UUID.randomUUID().toString());
            return answer;
        });
        server.post("/api/open/user/update-nickname.htm", request -> {
            JSONObject user = user(server, request.param("authToken"));
            user.put("nickname", request.param("nickname"));
            return user;
        });
    }

    private JSONObject newCaptcha(StubServer server) {
        JSONObject captcha = new JSONObject();
        captcha.put("captchaId", UUID.randomUUID().toString());
        captcha.put("captchaUrl", server.url() + "/captcha/image.png?captchaId=" + captcha.getString("captchaId"));
        captcha.put("code", newCode());
        server.list("captchas").add(captcha);
        JSONObject answer = new JSONObject();
        answer.put("captchaId", captcha.get("captchaId"));
        answer.put("captchaUrl", captcha.get("captchaUrl"));
        return answer;
    }

    private String newCode() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    /**
     * A code is good for one answer: a right one uses the captcha up, a wrong one asks for a new
     * image (20011), whose reload gives the captcha a new code.
     */
    private void checkCaptcha(StubServer server, String captchaId, String code) throws StubServer.Failure {
        JSONObject captcha = find(server.list("captchas"), "captchaId", captchaId);
        Object right = captcha == null ? null : captcha.remove("code");
        if (right == null || !right.equals(code)) {
            throw new StubServer.Failure(20011, "验证码错误，请重新输入");
        }
        server.list("captchas").remove(captcha);
    }

    private JSONObject sendSms(StubServer server, String phone, String userId) {
        JSONObject sms = new JSONObject();
        sms.put("smsId", UUID.randomUUID().toString());
        sms.put("phone", phone);
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        sms.put("userId", userId);
        server.list("sms").add(sms);
        JSONObject answer = new JSONObject();
        answer.put("smsId", sms.get("smsId"));
        answer.put("phone", phone);
        answer.put("restSeconds", 60);
        answer.put("checkType", "TRUE");
        return answer;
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
