package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The car prices library's condition search over the catalogue: how many serials and cars match a
 * price range and levels, the matching serials a page at a time, cars by id, and the quotation
 * page's tags.
 */
public class ConditionSelectRoutes implements StubServer.Routes {

    /** Serials a page of the search answers. */
    static final int PAGE_SIZE = 3;

    private CarCatalogue catalogue;

    @Override
    public void register(StubServer server) {
        catalogue = new CarCatalogue(server);
        server.get("/api/open/v3/car-condition/get-car-count.htm", request -> {
            int serialCount = 0;
            int carCount = 0;
            for (Match match : matches(request)) {
                serialCount++;
                carCount += match.cars.size();
            }
            JSONObject data = new JSONObject();
            data.put("serialCount", serialCount);
            data.put("carCount", carCount);
            return data;
        });

        server.get("/api/open/v3/car-condition/search-serial.htm", request -> {
            List<Match> matches = matches(request);
            final String sortType = request.param("sortType");
            Collections.sort(matches, new Comparator<Match>() {
                @Override
                public int compare(Match a, Match b) {
                    if ("2".equals(sortType)) {
                        return Long.compare(a.serial.minPrice(), b.serial.minPrice());
                    } else if ("3".equals(sortType)) {
                        return Long.compare(b.serial.maxPrice(), a.serial.maxPrice());
                    }
                    return b.serial.monthSales - a.serial.monthSales;
                }
            });
            long cursor = Math.max(0, CarlibRoutes.longParam(request, "cursor"));
            JSONArray itemList = new JSONArray();
            int end = (int) Math.min(matches.size(), cursor + PAGE_SIZE);
            for (int i = (int) cursor; i < end; i++) {
                Match match = matches.get(i);
                JSONObject item = new JSONObject();
                item.put("serial", CarCatalogue.serialJson(match.serial));
                JSONArray carIds = new JSONArray();
                for (CarCatalogue.Car car : match.cars) {
                    carIds.add(car.id);
                }
                item.put("carIdList", carIds);
                itemList.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("itemList", itemList);
            data.put("cursor", end);
            data.put("hasMore", end < matches.size());
            return data;
        });

        server.get("/api/open/v3/car-basic/get-car-list-by-ids.htm", request -> {
            JSONArray list = new JSONArray();
            String ids = request.param("carIds");
            List<String> wanted = ids == null ? new ArrayList<String>() : Arrays.asList(ids.split(","));
            for (CarCatalogue.Brand brand : catalogue.brands) {
                for (CarCatalogue.Serial serial : brand.serials) {
                    for (CarCatalogue.Car car : serial.cars) {
                        if (wanted.contains(String.valueOf(car.id))) {
                            list.add(CarCatalogue.carJson(car));
                        }
                    }
                }
            }
            return list;
        });

        // The quotation page's tags by price key: those a run put under "carlib.quotationTags",
        // each with its "priceKey" beside the title and condition ("value") the page reads.
        server.get("/api/open/v3/car-label/get-quotation-tag-list.htm", request -> {
            JSONObject data = new JSONObject(true);
            for (Object o : server.list("carlib.quotationTags")) {
                JSONObject tag = (JSONObject) o;
                if (!data.containsKey(tag.getString("priceKey"))) {
                    data.put(tag.getString("priceKey"), new JSONArray());
                }
                data.getJSONArray(tag.getString("priceKey")).add(tag);
            }
            return data;
        });
    }

    private static final class Match {
        final CarCatalogue.Serial serial;
        final List<CarCatalogue.Car> cars = new ArrayList<>();

        Match(CarCatalogue.Serial serial) {
            this.serial = serial;
        }
    }

    /**
     * The level's code in a condition: a00 .. d by size, s sports, otherSUV any SUV, mpv, mb, pk.
     */
    static String levelCode(String level) {
        if (level.contains("SUV")) {
            return "otherSUV";
        }
        switch (level) {
            case "微型车": return "a00";
            case "小型车": return "a0";
            case "紧凑型车": return "a";
            case "中型车": return "b";
            case "中大型车": return "c";
            case "豪华车": return "d";
            case "跑车": return "s";
            case "MPV": return "mpv";
            case "面包车": return "mb";
            case "皮卡": return "pk";
            default: return level;
        }
    }

    /**
     * The brand's country code in a condition, by its 国别.
     */
    static String countryCode(CarCatalogue.Brand brand) {
        switch (brand.country) {
            case "中国": return "china";
            case "德国": return "germany";
            case "日本": return "japan";
            case "韩国": return "korea";
            case "美国": return "america";
            default: return "europe";
        }
    }

    private static List<String> codes(String value) {
        return value == null || value.isEmpty() ? null : Arrays.asList(value.split(","));
    }

    /**
     * The serials with a car in the price range (bounds in yuan, either may be missing) whose level
     * and country are among the asked ones (any when none is asked), with those cars.
     */
    private List<Match> matches(StubServer.Request request) {
        long min = CarlibRoutes.longParam(request, "minPrice");
        long max = CarlibRoutes.longParam(request, "maxPrice");
        List<String> levels = codes(request.param("level"));
        List<String> countries = codes(request.param("country"));
        List<Match> matches = new ArrayList<>();
        for (CarCatalogue.Brand brand : catalogue.brands) {
            for (CarCatalogue.Serial serial : brand.serials) {
                if ((levels != null && !levels.contains(levelCode(serial.level)))
                        || (countries != null && !countries.contains(countryCode(brand)))) {
                    continue;
                }
                Match match = new Match(serial);
                for (CarCatalogue.Car car : serial.cars) {
                    if ((min < 0 || car.price >= min) && (max < 0 || car.price <= max)) {
                        match.cars.add(car);
                    }
                }
                if (!match.cars.isEmpty()) {
                    matches.add(match);
                }
            }
        }
        return matches;
    }
}
