package stubserver.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import stubserver.StubServer;

/**
 * Endpoints of the account part: the insurance calculator's quotes and gift sign-ups, and the
 * feedback service. A quote is worked out from the query: each plan's market premium is the
 * compulsory part plus a share of the car's price (in ten thousands), and the company's price takes
 * off a discount that grows with the car's age, down to 60%.
 */
public class AccountRoutes implements StubServer.Routes {

    static final String[][] PLANS = {
            {"热销方案", "交强险、车损险、第三者责任险（50万）", "0.015"},
            {"全面方案", "交强险、车损险、第三者责任险（100万）、盗抢险、玻璃险、不计免赔", "0.022"},
            {"基本方案", "交强险、第三者责任险（20万）", "0.008"},
    };

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/chexian/quote.htm", request -> {
            JSONObject query = JSON.parseObject(request.param("query"));
            float price = query.getFloatValue("price");
            int age = Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - query.getIntValue("year"));
            double discount = Math.max(0.6, 0.85 - 0.03 * age);
            JSONArray plans = new JSONArray();
            for (String[] plan : PLANS) {
                int market = (int) Math.round(950 + price * 10000 * Double.parseDouble(plan[2]));
                JSONObject item = new JSONObject();
                item.put("type", plan[0]);
                item.put("content", plan[1]);
                item.put("count", market);
                item.put("position", (int) Math.round(market * discount));
                plans.add(item);
            }
            return plans;
        });
        server.post("/api/open/chexian/zengxian.htm", request -> {
            server.list("zengxian").add(new JSONObject(new java.util.LinkedHashMap<>(request.params)));
            return true;
        });
        server.post("/api/open/feedback/create.htm", request -> {
            server.list("feedback").add(new JSONObject(new java.util.LinkedHashMap<>(request.params)));
            return true;
        });
    }
}
