package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The car prices library's v2 API (com.solvino.qichebaojia.lib.api): rankings and searches over
 * the catalogue. Lists come with a "paging" object beside "data"; prices are in 万元.
 */
public class CarlibApiRoutes implements StubServer.Routes {

    static final int PAGE_SIZE = 10;

    private CarCatalogue catalogue;

    private List<CarCatalogue.Serial> serials() {
        List<CarCatalogue.Serial> list = new ArrayList<>();
        for (CarCatalogue.Brand brand : catalogue.brands) {
            list.addAll(brand.serials);
        }
        return list;
    }

    private static float wan(long yuan) {
        return Math.round(yuan / 100f) / 100f;
    }

    static JSONObject simpleJson(CarCatalogue.Serial serial) {
        JSONObject json = new JSONObject();
        json.put("serialId", serial.id);
        json.put("serialName", serial.name);
        json.put("factoryName", serial.factory);
        json.put("levelName", serial.level);
        json.put("minPrice", wan(serial.minPrice()));
        json.put("maxPrice", wan(serial.maxPrice()));
        json.put("monthMalesVolume", serial.monthSales);
        return json;
    }

    /** The page (from 1) of the list, with the paging the API reads beside "data". */
    public static StubServer.Raw page(JSONArray all, StubServer.Request request) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page")));
        } catch (RuntimeException ignored) {
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            data.add(all.get(i));
        }
        JSONObject paging = new JSONObject();
        paging.put("page", page);
        paging.put("total", all.size());
        JSONObject body = new JSONObject();
        body.put("success", true);
        body.put("errorCode", 0);
        body.put("message", "");
        body.put("data", data);
        body.put("paging", paging);
        return new StubServer.Raw(200, body.toJSONString());
    }

    /** The serials of the level asked for (all when none), best selling first. */
    private List<CarCatalogue.Serial> byLevel(StubServer.Request request) {
        String level = request.param("level");
        List<CarCatalogue.Serial> list = new ArrayList<>();
        for (CarCatalogue.Serial serial : serials()) {
            if (level == null || level.isEmpty() || level.equals(serial.level)) {
                list.add(serial);
            }
        }
        Collections.sort(list, new Comparator<CarCatalogue.Serial>() {
            @Override
            public int compare(CarCatalogue.Serial a, CarCatalogue.Serial b) {
                return b.monthSales - a.monthSales;
            }
        });
        return list;
    }

    private static JSONArray simpleList(List<CarCatalogue.Serial> list) {
        JSONArray array = new JSONArray();
        for (CarCatalogue.Serial serial : list) {
            array.add(simpleJson(serial));
        }
        return array;
    }

    /** Serials whose price range meets [minPrice, maxPrice] (万元, each optional) and level. */
    private List<CarCatalogue.Serial> search(StubServer.Request request) {
        float min = floatParam(request, "minPrice", 0);
        float max = floatParam(request, "maxPrice", Float.MAX_VALUE);
        List<CarCatalogue.Serial> list = new ArrayList<>();
        for (CarCatalogue.Serial serial : byLevel(request)) {
            if (wan(serial.maxPrice()) >= min && wan(serial.minPrice()) <= max) {
                list.add(serial);
            }
        }
        return list;
    }

    private static float floatParam(StubServer.Request request, String name, float defaultValue) {
        try {
            return Float.parseFloat(request.param(name));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public void register(StubServer server) {
        catalogue = new CarCatalogue(server);
        // The sales ranking (the heat, attention, price-cut and new-energy rankings have no caller,
        // and the store holds nothing they rank by).
        server.get("/api/open/v2/car-ranking/serial-sales-volume-ranking.htm",
                request -> page(simpleList(byLevel(request)), request));

        StubServer.Handler searchHandler = request -> {
            List<CarCatalogue.Serial> found = search(request);
            int cars = 0;
            for (CarCatalogue.Serial serial : found) {
                cars += serial.cars.size();
            }
            JSONObject result = new JSONObject();
            result.put("serialCount", found.size());
            result.put("carCount", cars);
            result.put("serialList", simpleList(found));
            return result;
        };
        server.get("/api/open/v2/car-search/search.htm", searchHandler);
        server.get("/api/open/v2/car-search/novice-search.htm", searchHandler);

        server.get("/api/open/v2/car-search/car-serial-search.htm", request -> {
            String key = request.param("key");
            if (key == null || key.trim().isEmpty()) {
                throw new StubServer.Failure(400, "请输入关键字");
            }
            JSONArray found = new JSONArray();
            for (CarCatalogue.Serial serial : serials()) {
                if (serial.name.contains(key) || serial.brand.name.contains(key)) {
                    JSONObject json = new JSONObject();
                    json.put("serialId", serial.id);
                    json.put("serialName", serial.name);
                    json.put("brandName", serial.brand.name);
                    json.put("minPrice", wan(serial.minPrice()));
                    json.put("maxPrice", wan(serial.maxPrice()));
                    found.add(json);
                }
            }
            return page(found, request);
        });

        // order: 0 best selling first, 1 cheapest first, 2 dearest first
        server.get("/api/open/v2/car-search/search-data.htm", request -> {
            List<CarCatalogue.Serial> found = search(request);
            final int order = (int) floatParam(request, "order", 0);
            Collections.sort(found, new Comparator<CarCatalogue.Serial>() {
                @Override
                public int compare(CarCatalogue.Serial a, CarCatalogue.Serial b) {
                    if (order == 1) {
                        return Long.compare(a.minPrice(), b.minPrice());
                    } else if (order == 2) {
                        return Long.compare(b.maxPrice(), a.maxPrice());
                    }
                    return b.monthSales - a.monthSales;
                }
            });
            JSONArray rows = new JSONArray();
            for (CarCatalogue.Serial serial : found) {
                JSONObject json = new JSONObject();
                json.put("serialId", serial.id);
                json.put("serialName", serial.name);
                json.put("levelName", serial.level);
                json.put("minPrice", wan(serial.minPrice()));
                json.put("maxPrice", wan(serial.maxPrice()));
                json.put("monthSales", serial.monthSales);
                rows.add(json);
            }
            return page(rows, request);
        });
    }
}
