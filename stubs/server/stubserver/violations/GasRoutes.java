package stubserver.violations;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The refuelling service.
 * <p>
 * Store: "gasStations" (JSONObject per station, as GasStationModel, plus "prices": a JSONObject
 * from oil number to the app's price, and "oilPriceList": the station's oils as StationGunData
 * lists them), "oilTypes" (one JSONObject, as OilTypeData). A station is listed for an oil only if
 * it has a price for it, and its distance is worked out from the asked place.
 */
public class GasRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/gas/oil-types.htm", request -> {
            List<Object> types = server.list("oilTypes");
            return types.isEmpty() ? new JSONObject() : types.get(0);
        });
        server.get("/api/open/gas/station/list.htm", request -> {
            double lat = parse(request.param("lat"));
            double lng = parse(request.param("lng"));
            String oilNo = request.param("oilNo");
            List<JSONObject> result = new ArrayList<>();
            for (Object o : server.list("gasStations")) {
                JSONObject station = (JSONObject) o;
                JSONObject prices = station.getJSONObject("prices");
                if (prices == null || prices.getString(oilNo) == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("gasId", station.getString("gasId"));
                item.put("gasName", station.getString("gasName"));
                item.put("gasAddress", station.getString("gasAddress"));
                item.put("gasLogoSmall", station.getString("gasLogoSmall"));
                item.put("gasAddressLatitude", station.getDoubleValue("gasAddressLatitude"));
                item.put("gasAddressLongitude", station.getDoubleValue("gasAddressLongitude"));
                item.put("zkPrice", "¥" + prices.getString(oilNo));
                item.put("cutOffTag", station.getString("cutOffTag"));
                double km = distanceKm(lat, lng, station.getDoubleValue("gasAddressLatitude"), station.getDoubleValue("gasAddressLongitude"));
                item.put("distanceKm", km);
                item.put("distance", String.format("%.1fkm", km));
                result.add(item);
            }
            result.sort((a, b) -> Double.compare(a.getDoubleValue("distanceKm"), b.getDoubleValue("distanceKm")));
            return result;
        });
        server.get("/api/open/gas/station/guns.htm", request -> {
            JSONObject station = find(server, request.param("gasId"));
            if (station == null) {
                throw new StubServer.Failure(404, "加油站不存在");
            }
            JSONObject data = new JSONObject();
            JSONArray list = station.getJSONArray("oilPriceList");
            data.put("oilPriceList", list != null ? list : new JSONArray());
            return data;
        });
        server.get("/api/open/gas/pay-link.htm", request -> {
            JSONObject station = find(server, request.param("gasId"));
            String gunNo = request.param("gunNo");
            if (station == null || gunNo == null || gunNo.isEmpty()) {
                throw new StubServer.Failure(400, "加油站或油枪不存在");
            }
            JSONObject data = new JSONObject();
            data.put("url", server.url() + "/gas/pay?gasId=" + station.getString("gasId") + "&gunNo=" + gunNo);
            return data;
        });
    }

    private static JSONObject find(StubServer server, String gasId) {
        for (Object o : server.list("gasStations")) {
            JSONObject station = (JSONObject) o;
            if (gasId != null && gasId.equals(station.getString("gasId"))) {
                return station;
            }
        }
        return null;
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in kilometres. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
