package stubserver.violations;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import stubserver.StubServer;

/**
 * The violation service's config, the IP city lookup and the push report.
 * <p>
 * Store: "loginConfig" (one JSONObject, the service config as LoginConfigManager reads it),
 * "ipCityCodes" (JSONObject per address: ip, cityCode), "pushReports" (what the app reported).
 */
public class ConfigRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/config/login.htm", request -> {
            List<Object> config = server.list("loginConfig");
            return config.isEmpty() ? new JSONObject() : config.get(0);
        });
        server.get("/api/open/location/ip-city.htm", request -> {
            String ip = request.header("X-Forwarded-For");
            if (ip == null) {
                ip = "127.0.0.1";
            }
            JSONObject data = new JSONObject();
            for (Object o : server.list("ipCityCodes")) {
                JSONObject entry = (JSONObject) o;
                if (ip.equals(entry.getString("ip"))) {
                    data.put("cityCode", entry.getString("cityCode"));
                }
            }
            return data;
        });
        server.get("/api/open/push/count.htm", request -> {
            JSONObject report = new JSONObject();
            report.put("pushId", request.param("pushId"));
            report.put("pushStatus", request.param("pushStatus"));
            server.list("pushReports").add(report);
            return true;
        });
    }
}
