package stubserver.violations;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The violation page's queries: a car's violations city by city, and through the 122 site with
 * a 122 login.
 * <p>
 * Store: "weizhang_records" (as start's routes keep them: fields of WeizhangRecordEntity, carno
 * and cityCode among them), "cities122" (city codes whose violations only a 122 login shows). A
 * 122 cookie is one the 122 login routes handed out: a captcha's or sliding session's, "-login"
 * appended.
 */
public class ViolationQueryRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/weizhang/step-query.htm", request -> {
            String carno = request.param("carno");
            String cityCode = request.param("cityCode");
            if (carno == null || carno.isEmpty()) {
                throw new StubServer.Failure(400, "车牌号不能为空");
            }
            JSONObject data = new JSONObject();
            if (server.list("cities122").contains(cityCode)) {
                data.put("need122", true);
                return data;
            }
            JSONArray records = new JSONArray();
            for (JSONObject record : records(server)) {
                if (carno.equals(record.getString("carno")) && cityCode != null && cityCode.equals(record.getString("cityCode"))) {
                    records.add(record);
                }
            }
            data.put("need122", false);
            data.put("records", records);
            return data;
        });
        server.post("/api/open/122/query.htm", request -> {
            String carno = request.param("carno");
            String cityCode = request.param("cityCode");
            if (!loggedIn(server, request.param("cookie"))) {
                throw new StubServer.Failure(401, "122登录已失效，请重新登录");
            }
            if (carno == null || carno.isEmpty() || cityCode == null || cityCode.length() < 2) {
                throw new StubServer.Failure(400, "车牌号或城市不能为空");
            }
            // the province's 122 site shows the car's violations in all its cities
            JSONArray records = new JSONArray();
            for (JSONObject record : records(server)) {
                String recordCity = record.getString("cityCode");
                if (carno.equals(record.getString("carno")) && recordCity != null
                        && recordCity.startsWith(cityCode.substring(0, 2))) {
                    records.add(record);
                }
            }
            return records;
        });
    }

    private static java.util.List<JSONObject> records(StubServer server) {
        java.util.List<JSONObject> records = new java.util.ArrayList<>();
        for (Object o : server.list("weizhang_records")) {
            records.add(o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o));
        }
        return records;
    }

    private static boolean loggedIn(StubServer server, String cookie) {
        if (cookie == null || !cookie.endsWith("-login")) {
            return false;
        }
        String session = cookie.substring(0, cookie.length() - "-login".length());
        if (server.list("slidingSessions122").contains(session)) {
            return true;
        }
        for (Object o : server.list("captchas122")) {
            if (session.equals(((JSONObject) o).getString("cookie"))) {
                return true;
            }
        }
        return false;
    }
}
