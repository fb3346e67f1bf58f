package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The car prices library's dealers: those a run put under "carlib.dealers" (id, cityCode, name,
 * address, phone, longitude, latitude) of a city, nearest to the given place first, with their
 * distance in metres.
 */
public class DealerRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer server) {
        server.get("/api/open/v3/dealer/get-nearby-dealer-list.htm", request -> {
            String cityCode = request.param("cityCode");
            final double longitude = doubleParam(request, "longitude");
            final double latitude = doubleParam(request, "latitude");
            List<JSONObject> found = new ArrayList<>();
            for (Object dealer : server.list("carlib.dealers")) {
                if (((JSONObject) dealer).getString("cityCode").equals(cityCode)) {
                    found.add((JSONObject) dealer);
                }
            }
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(distance(a, longitude, latitude), distance(b, longitude, latitude));
                }
            });
            JSONArray list = new JSONArray();
            for (JSONObject dealer : found) {
                JSONObject json = new JSONObject();
                json.put("id", dealer.getLongValue("id"));
                json.put("name", dealer.getString("name"));
                json.put("address", dealer.getString("address"));
                json.put("phone", dealer.getString("phone"));
                json.put("distance", distance(dealer, longitude, latitude));
                list.add(json);
            }
            return list;
        });
    }

    /** Metres between the dealer and the place, on a sphere of the earth's radius. */
    static int distance(JSONObject dealer, double longitude, double latitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(dealer.getDoubleValue("latitude"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(dealer.getDoubleValue("longitude") - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static double doubleParam(StubServer.Request request, String name) {
        try {
            return Double.parseDouble(request.param(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
