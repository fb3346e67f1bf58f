package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The car prices library's dealers: those of a city, nearest to the given place first, with their
 * distance in metres.
 */
public class DealerRoutes implements StubServer.Routes {

    private static final class Dealer {
        final long id;
        final String cityCode;
        final String name;
        final String address;
        final String phone;
        final double longitude;
        final double latitude;

        Dealer(long id, String cityCode, String name, String address, String phone, double longitude, double latitude) {
            this.id = id;
            this.cityCode = cityCode;
            this.name = name;
            this.address = address;
            this.phone = phone;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    private final List<Dealer> dealers = new ArrayList<>();

    public DealerRoutes() {
        dealers.add(new Dealer(1, "110000", "北京奥迪4S店", "朝阳区北四环东路1号", "01060000001", 116.47, 39.99));
        dealers.add(new Dealer(2, "110000", "北京上汽大众4S店", "海淀区西三环北路2号", "01060000002", 116.31, 39.95));
        dealers.add(new Dealer(3, "110000", "北京宝马4S店", "丰台区南四环西路3号", "01060000003", 116.29, 39.83));
        dealers.add(new Dealer(4, "310000", "上海比亚迪4S店", "浦东新区世纪大道4号", "02160000004", 121.53, 31.23));
    }

    @Override
    public void register(StubServer server) {
        server.get("/api/open/v3/dealer/get-nearby-dealer-list.htm", request -> {
            String cityCode = request.param("cityCode");
            final double longitude = doubleParam(request, "longitude");
            final double latitude = doubleParam(request, "latitude");
            List<Dealer> found = new ArrayList<>();
            for (Dealer dealer : dealers) {
                if (dealer.cityCode.equals(cityCode)) {
                    found.add(dealer);
                }
            }
            Collections.sort(found, new Comparator<Dealer>() {
                @Override
                public int compare(Dealer a, Dealer b) {
                    return Integer.compare(distance(a, longitude, latitude), distance(b, longitude, latitude));
                }
            });
            JSONArray list = new JSONArray();
            for (Dealer dealer : found) {
                JSONObject json = new JSONObject();
                json.put("id", dealer.id);
                json.put("name", dealer.name);
                json.put("address", dealer.address);
                json.put("phone", dealer.phone);
                json.put("distance", distance(dealer, longitude, latitude));
                list.add(json);
            }
            return list;
        });
    }

    /** Metres between the dealer and the place, on a sphere of the earth's radius. */
    static int distance(Dealer dealer, double longitude, double latitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(dealer.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(dealer.longitude - longitude);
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
