package stubserver.start;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The violation service's endpoints (part start). A car's violations are the records kept under
 * "weizhang_records" (JSON objects with the fields of WeizhangRecordEntity, carno and cityCode
 * among them); a test puts them there as the traffic office would. The city boards are the entries
 * kept under "hero_ranks" and "killer_ranks" (cityCode, carno, rank and the board's numbers), the city's violation spots those
 * under "place_ranks" (cityCode, rank, token, address and the spot's numbers), a
 * city's offices those under "offices" (cityCode, name, address, phone), the cities with driving
 * restrictions those under "restriction_cities" and their days those under "restrictions" (fields
 * of RestrictionInfo), a city's weather under "weather" (cityCode, weather, temperature, wind), the
 * car verifications sent under "car_verifications" (userId, carno, ownerName, licensePhoto, status), the
 * app's releases under "app_versions" (versionName, url; the last one put is the newest). A place's figures are
 * counted from the records: the violations there (same address and city) by kind, the user's car's
 * share of them and other drivers'.
 */
public class StartRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/weizhang/query.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                String carno = request.param("carno");
                String cityCode = request.param("cityCode");
                if (carno == null || carno.isEmpty()) {
                    throw new StubServer.Failure(400, "车牌号不能为空");
                }
                List<Object> records = new ArrayList<>();
                for (Object o : server.list("weizhang_records")) {
                    JSONObject record = o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o);
                    if (carno.equals(record.getString("carno")) && (cityCode == null || cityCode.isEmpty()
                            || cityCode.equals(record.getString("cityCode")))) {
                        records.add(record);
                    }
                }
                return records;
            }
        });
        server.get("/api/open/weizhang/offices.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<JSONObject> offices = new ArrayList<>();
                for (Object o : server.list("offices")) {
                    JSONObject office = o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o);
                    if (office.getString("cityCode").equals(request.param("cityCode"))) {
                        offices.add(office);
                    }
                }
                return offices;
            }
        });
        server.get("/api/open/weizhang/place.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                String token = request.param("token");
                String carno = request.param("carno");
                String address = null;
                List<JSONObject> records = new ArrayList<>();
                for (Object o : server.list("weizhang_records")) {
                    records.add(o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o));
                }
                for (JSONObject record : records) {
                    if (token != null && token.equals(record.getString("token"))) {
                        address = record.getString("address");
                    }
                }
                if (address == null) {
                    throw new StubServer.Failure(404, "没有这个地点");
                }
                int mine = 0;
                int others = 0;
                java.util.Map<String, Integer> kinds = new java.util.LinkedHashMap<>();
                for (JSONObject record : records) {
                    if (address.equals(record.getString("address"))) {
                        if (carno != null && carno.equals(record.getString("carno"))) {
                            mine++;
                        } else {
                            others++;
                        }
                        kinds.merge(record.getString("reason"), 1, Integer::sum);
                    }
                }
                int all = mine + others;
                JSONObject statistics = new JSONObject();
                statistics.put("myCount", mine);
                statistics.put("cheyouCount", others);
                statistics.put("myPercent", 100 * mine / all + "%");
                statistics.put("cheyouPercent", 100 * others / all + "%");
                List<JSONObject> types = new ArrayList<>();
                for (java.util.Map.Entry<String, Integer> kind : kinds.entrySet()) {
                    JSONObject type = new JSONObject();
                    type.put("reason", kind.getKey());
                    type.put("count", kind.getValue());
                    types.add(type);
                }
                statistics.put("types", types);
                return statistics;
            }
        });
        server.get("/api/open/car-verify/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<JSONObject> cars = new ArrayList<>();
                for (Object o : server.list("car_verifications")) {
                    JSONObject car = o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o);
                    if (car.getString("userId").equals(request.param("userId"))) {
                        cars.add(car);
                    }
                }
                return cars;
            }
        });
        server.post("/api/open/car-verify/submit.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                if (request.param("userId") == null || request.param("userId").isEmpty()) {
                    throw new StubServer.Failure(401, "请先登录");
                }
                List<Object> cars = server.list("car_verifications");
                JSONObject car = new JSONObject();
                car.put("id", String.valueOf(cars.size() + 1));
                car.put("userId", request.param("userId"));
                car.put("carno", request.param("carno"));
                car.put("ownerName", request.param("ownerName"));
                car.put("licensePhoto", request.param("licensePhoto"));
                car.put("status", 0);
                cars.add(car);
                return car;
            }
        });
        server.get("/api/open/app/version.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                List<Object> versions = server.list("app_versions");
                if (versions.isEmpty()) {
                    throw new StubServer.Failure(404, "没有版本信息");
                }
                return versions.get(versions.size() - 1);
            }
        });
        server.get("/api/open/weather.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                for (Object o : server.list("weather")) {
                    JSONObject day = o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o);
                    if (day.getString("cityCode").equals(request.param("cityCode"))) {
                        return day;
                    }
                }
                throw new StubServer.Failure(404, "没有这个城市的天气");
            }
        });
        server.get("/api/open/restriction/cities.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return server.list("restriction_cities");
            }
        });
        server.get("/api/open/restriction/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<JSONObject> days = new ArrayList<>();
                for (Object o : server.list("restrictions")) {
                    JSONObject day = o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o);
                    if (day.getString("cityCode").equals(request.param("cityCode"))) {
                        days.add(day);
                    }
                }
                days.sort((a, b) -> a.getString("date").compareTo(b.getString("date")));
                return days;
            }
        });
        server.get("/api/open/rank/place-list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return board(server, "place", request.param("cityCode"));
            }
        });
        for (final String board : new String[]{"hero", "killer"}) {
            server.get("/api/open/rank/" + board + ".htm", new StubServer.Handler() {
                @Override
                public Object handle(StubServer.Request request) {
                    for (JSONObject rank : board(server, board, request.param("cityCode"))) {
                        if (rank.getString("carno").equals(request.param("carno"))) {
                            return rank;
                        }
                    }
                    JSONObject none = new JSONObject();
                    none.put("carno", request.param("carno"));
                    none.put("rank", 0);
                    return none;
                }
            });
            server.get("/api/open/rank/" + board + "-list.htm", new StubServer.Handler() {
                @Override
                public Object handle(StubServer.Request request) {
                    return board(server, board, request.param("cityCode"));
                }
            });
        }
    }

    /** The city's board, best place first. */
    private static List<JSONObject> board(StubServer server, String board, String cityCode) {
        List<JSONObject> ranks = new ArrayList<>();
        for (Object o : server.list(board + "_ranks")) {
            JSONObject rank = o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o);
            if (cityCode != null && cityCode.equals(rank.getString("cityCode"))) {
                ranks.add(rank);
            }
        }
        ranks.sort((a, b) -> a.getIntValue("rank") - b.getIntValue("rank"));
        return ranks;
    }
}
