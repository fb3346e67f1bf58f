package stubserver.violations;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;
import java.util.List;

import stubserver.StubServer;

/**
 * The 122 (traffic police) account login the violation service relays.
 * <p>
 * Store: "accounts122" (JSONObject per account: userId, password, name, phone), "captchas122"
 * (each captcha given out: cookie, code). A captcha's code is what the image says; with
 * "autoCoding122" holding true the server reads the captcha itself and none has to be typed.
 * "slidingSessions122": the sessions given out for the sliding-code login; "resetCodes122": the
 * password-reset codes sent (userId, phone, code), the phone being the account's.
 */
public class Login122Routes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/122/captcha.htm", request -> {
            List<Object> captchas = server.list("captchas122");
            synchronized (captchas) {
                String cookie = request.param("cookie");
                if (cookie == null || cookie.isEmpty()) {
                    cookie = "session-" + (captchas.size() + 1);
                }
                String code = String.valueOf(1000 + (captchas.size() * 7919) % 9000);
                JSONObject captcha = new JSONObject();
                captcha.put("cookie", cookie);
                captcha.put("code", code);
                captchas.add(captcha);
                JSONObject data = new JSONObject();
                data.put("cookie", cookie);
                data.put("autoCoding", autoCoding(server));
                data.put("captchaImage", Base64.getEncoder().encodeToString(captchaPng(code)));
                return data;
            }
        });
        server.post("/api/open/122/login.htm", request -> {
            JSONObject data = new JSONObject();
            String cookie = request.param("cookie");
            if (!autoCoding(server) && !captchaMatches(server, cookie, request.param("captcha"))) {
                data.put("succ", false);
                data.put("message", "验证码错误");
                return data;
            }
            JSONObject account = findAccount(server, request.param("userId"));
            if (account == null || !account.getString("password").equals(request.param("password"))) {
                data.put("succ", false);
                data.put("message", "账号或密码错误");
                return data;
            }
            data.put("succ", true);
            data.put("cookie", cookie + "-login");
            return data;
        });
        server.post("/api/open/122/sliding-session.htm", request -> {
            List<Object> sessions = server.list("slidingSessions122");
            synchronized (sessions) {
                String token = "slide-" + (sessions.size() + 1);
                sessions.add(token);
                JSONObject data = new JSONObject();
                data.put("token", token);
                data.put("url", server.url() + "/122/sliding-check?token=" + token + "&cityCode=" + request.param("cityCode"));
                return data;
            }
        });
        server.post("/api/open/122/sliding-login.htm", request -> {
            JSONObject data = new JSONObject();
            String token = request.param("token");
            String checkData = request.param("checkData");
            if (token == null || !server.list("slidingSessions122").contains(token)
                    || checkData == null || checkData.isEmpty()) {
                data.put("succ", false);
                data.put("message", "滑动验证未通过");
                return data;
            }
            data.put("succ", true);
            data.put("cookie", token + "-login");
            return data;
        });
        server.post("/api/open/122/reset-code.htm", request -> {
            JSONObject account = findAccount(server, request.param("userId"));
            if (account == null || !account.getString("phone").equals(request.param("phone"))) {
                throw new StubServer.Failure(400, "手机号与122账号不符");
            }
            List<Object> codes = server.list("resetCodes122");
            synchronized (codes) {
                String code = String.valueOf(100000 + (codes.size() * 7919 + 1234) % 900000);
                JSONObject sent = new JSONObject();
                sent.put("userId", account.getString("userId"));
                sent.put("phone", account.getString("phone"));
                sent.put("code", code);
                codes.add(sent);
            }
            return true;
        });
        server.post("/api/open/122/reset-password.htm", request -> {
            JSONObject account = findAccount(server, request.param("userId"));
            if (account == null || !account.getString("name").equals(request.param("name"))
                    || !account.getString("phone").equals(request.param("phone"))) {
                throw new StubServer.Failure(400, "姓名或手机号与122账号不符");
            }
            if (!codeMatches(server, account.getString("userId"), request.param("code"))) {
                throw new StubServer.Failure(400, "验证码错误");
            }
            account.put("password", request.param("password"));
            return true;
        });
    }

    private static boolean autoCoding(StubServer server) {
        List<Object> flag = server.list("autoCoding122");
        return !flag.isEmpty() && Boolean.TRUE.equals(flag.get(0));
    }

    private static boolean captchaMatches(StubServer server, String cookie, String code) {
        List<Object> captchas = server.list("captchas122");
        for (int i = captchas.size() - 1; i >= 0; i--) {
            JSONObject captcha = (JSONObject) captchas.get(i);
            if (captcha.getString("cookie").equals(cookie)) {
                return captcha.getString("code").equals(code);
            }
        }
        return false;
    }

    private static JSONObject findAccount(StubServer server, String userId) {
        for (Object o : server.list("accounts122")) {
            JSONObject account = (JSONObject) o;
            if (account.getString("userId").equalsIgnoreCase(String.valueOf(userId))) {
                return account;
            }
        }
        return null;
    }

    /** The captcha's image: its code drawn on a plain background, as PNG. */
    private static byte[] captchaPng(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 36);
        g.setColor(Color.BLACK);
        try {
            g.drawString(code, 30, 24);
        } catch (RuntimeException | Error noFonts) {
            // Without fonts on the machine the image stays blank; the code is still checked.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Whether the code is the last one sent for the account. */
    private static boolean codeMatches(StubServer server, String userId, String code) {
        List<Object> codes = server.list("resetCodes122");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JSONObject sent = (JSONObject) codes.get(i);
            if (sent.getString("userId").equals(userId)) {
                return sent.getString("code").equals(code);
            }
        }
        return false;
    }
}
