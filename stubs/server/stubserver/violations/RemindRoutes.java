package stubserver.violations;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * Violation reminders by text message.
 * <p>
 * Store: "remindPhones" (JSONObject per sign-up: cityCode, carNo, phone).
 */
public class RemindRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/remind/phone.htm", request -> {
            String phone = request.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubServer.Failure(400, "手机号不正确");
            }
            JSONObject signUp = new JSONObject();
            signUp.put("cityCode", request.param("cityCode"));
            signUp.put("carNo", request.param("carNo"));
            signUp.put("phone", phone);
            server.list("remindPhones").add(signUp);
            return new JSONObject();
        });
    }
}
