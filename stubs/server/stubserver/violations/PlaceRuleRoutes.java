package stubserver.violations;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/**
 * The rule statistics of a violation place: the violations kept at the place of the token
 * (store "weizhang_records", as start's routes keep them), grouped by reason, with the share of
 * the given plates ("carnos", comma separated).
 */
public class PlaceRuleRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/weizhang/place-rules.htm", request -> {
            String token = request.param("token");
            String carnosParam = request.param("carnos");
            Set<String> carnos = new HashSet<>();
            if (carnosParam != null && !carnosParam.isEmpty()) {
                carnos.addAll(Arrays.asList(carnosParam.split(",")));
            }
            List<JSONObject> records = new ArrayList<>();
            for (Object o : server.list("weizhang_records")) {
                records.add(o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o));
            }
            String address = null;
            for (JSONObject record : records) {
                if (token != null && token.equals(record.getString("token"))) {
                    address = record.getString("address");
                }
            }
            if (address == null) {
                throw new StubServer.Failure(404, "没有这个地点");
            }
            int all = 0;
            int mine = 0;
            Set<String> vehicles = new HashSet<>();
            Map<String, Integer> kinds = new LinkedHashMap<>();
            for (JSONObject record : records) {
                if (address.equals(record.getString("address"))) {
                    all++;
                    if (carnos.contains(record.getString("carno"))) {
                        mine++;
                    }
                    vehicles.add(record.getString("carno"));
                    kinds.merge(record.getString("reason"), 1, Integer::sum);
                }
            }
            List<JSONObject> rules = new ArrayList<>();
            for (Map.Entry<String, Integer> kind : kinds.entrySet()) {
                JSONObject rule = new JSONObject();
                rule.put("rule", kind.getKey());
                rule.put("count", kind.getValue());
                rule.put("percent", (double) kind.getValue() / all);
                rules.add(rule);
            }
            rules.sort((a, b) -> Integer.compare(b.getIntValue("count"), a.getIntValue("count")));
            JSONObject stat = new JSONObject();
            stat.put("ruleList", rules);
            stat.put("myCount", mine);
            stat.put("percent", (double) mine / all);
            stat.put("cheYouCount", all - mine);
            stat.put("vehicleCount", vehicles.size());
            return stat;
        });
    }
}
