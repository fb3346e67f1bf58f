/*
 * register builds the catalogue that recommend reads, so it must run before any request; recommend
 * divides each serial's price bounds by 10000 to two places (123456 gives 12.35), and the "3"
 * route wraps that list under itemList.
 */
package stubserver.carpricedna;

import stubserver.StubServer;
import stubserver.carlib.CarCatalogue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The DNA car helper's endpoints: the serials recommended for a buyer's profile (those whose
 * price range meets the asked one, in 万元; no bound when absent), and the profile and insurance
 * posts, kept under "dnaUsers" and "dnaInsurance".
 */
public class DnaRoutes implements StubServer.Routes {

    private CarCatalogue catalogue;

    private JSONArray recommend(StubServer.Request request) {
        float min = request.param("min") == null ? 0 : Float.parseFloat(request.param("min"));
        float max = request.param("max") == null ? 0 : Float.parseFloat(request.param("max"));
        JSONArray found = new JSONArray();
        for (CarCatalogue.Brand brand : catalogue.brands) {
            for (CarCatalogue.Serial serial : brand.serials) {
                float low = Math.round(serial.minPrice() / 100f) / 100f;
                float high = Math.round(serial.maxPrice() / 100f) / 100f;
                if ((min <= 0 || high >= min) && (max <= 0 || low <= max)) {
                    JSONObject json = new JSONObject();
                    json.put("CsID", serial.id);
                    json.put("CsShowName", serial.name);
                    json.put("CBName", brand.name);
                    json.put("MinPrice", low);
                    json.put("Level", serial.level);
                    found.add(json);
                }
            }
        }
        return found;
    }

    @Override
    public void register(StubServer server) {
        catalogue = new CarCatalogue(server);
        server.get("/api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm", this::recommend);
        server.get("/api/open/bitauto/recommend/get-recommend-serial-by-user-profile3.htm", request -> {
            JSONObject page = new JSONObject();
            page.put("itemList", recommend(request));
            return page;
        });
        server.post("/api/open/bitauto/user-profile/create-user.htm", request -> {
            server.list("dnaUsers").add(request.param("content"));
            return true;
        });
        server.post("/api/open/zengxian/create.htm", request -> {
            server.list("dnaInsurance").add(new JSONObject(new java.util.LinkedHashMap<String, Object>(request.params)));
            return true;
        });
    }
}
