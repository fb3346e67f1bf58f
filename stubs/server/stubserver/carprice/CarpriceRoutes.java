package stubserver.carprice;

import stubserver.StubServer;
import stubserver.carlib.CarlibApiRoutes;
import stubserver.carlib.CarCatalogue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The car prices module's endpoints (cn.callalin.bitauto.api), in the module's field names, over
 * the same catalogue in the store as the library's, and what a run put in the store of its own:
 * the dealers ("carprice.dealers": cityId, dealerId, dealerShortName, shopName, address, bizMode,
 * tel400, saleRange, cityName), the dealers' own prices for cars ("carprice.prices": dealerId,
 * carId, price in yuan, updateTime and endTime, the offer's first and last days), the cities near
 * each city, nearest first ("carprice.nearCities": cityCode, nearCityCode), the serials' pictures
 * ("carprice.serialImages": SerialId, ImgId, Name, Url; a serial's first is its cover) and the
 * used-car site's offers ("carprice.usedCars": the fields the used-car lists read, with the
 * serialId and brandId of the car). Prices are in 万元.
 */
public class CarpriceRoutes implements StubServer.Routes {

    static final int PAGE_SIZE = 10;
    static final int ERROR_NOT_FOUND = 404;

    private StubServer server;
    private CarCatalogue catalogue;

    private static float wan(long yuan) {
        return Math.round(yuan / 100f) / 100f;
    }

    JSONObject serialJson(CarCatalogue.Serial serial) {
        JSONObject json = new JSONObject();
        json.put("BsID", serial.brand.id);
        json.put("CBName", serial.brand.name);
        json.put("CsID", serial.id);
        json.put("CsShowName", serial.name);
        json.put("MinPrice", wan(serial.minPrice()));
        json.put("MaxPrice", wan(serial.maxPrice()));
        json.put("Level", serial.level);
        json.put("Country", serial.brand.country);
        json.put("Displacement", serial.displacements());
        for (Object image : server.list("carprice.serialImages")) {
            if (((JSONObject) image).getLongValue("SerialId") == serial.id) {
                json.put("CsPic", ((JSONObject) image).getString("Url"));
                break;
            }
        }
        return json;
    }

    private JSONObject suvPage(StubServer.Request request, String level, boolean matchAll) {
        int cursor = request.param("cursor") == null ? 0 : Integer.parseInt(request.param("cursor"));
        float min = request.param("minPrice") == null ? 0 : Float.parseFloat(request.param("minPrice"));
        float max = request.param("maxPrice") == null ? 0 : Float.parseFloat(request.param("maxPrice"));
        List<JSONObject> found = new ArrayList<>();
        for (CarCatalogue.Serial serial : bestSelling()) {
            boolean suv = serial.level.endsWith("SUV") && (level == null || level.equals(serial.level));
            boolean priced = (min <= 0 || wan(serial.maxPrice()) >= min) && (max <= 0 || wan(serial.minPrice()) <= max);
            if (matchAll && suv && priced) {
                found.add(serialJson(serial));
            }
        }
        int end = Math.min(found.size(), cursor + PAGE_SIZE);
        JSONObject page = new JSONObject();
        page.put("itemList", new JSONArray(new ArrayList<Object>(found.subList(Math.min(cursor, end), end))));
        page.put("cursor", end);
        page.put("hasMore", end < found.size());
        page.put("total", found.size());
        page.put("pageCount", PAGE_SIZE);
        return page;
    }

    private List<CarCatalogue.Serial> bestSelling() {
        List<CarCatalogue.Serial> list = new ArrayList<>();
        for (CarCatalogue.Brand brand : catalogue.brands) {
            list.addAll(brand.serials);
        }
        Collections.sort(list, new Comparator<CarCatalogue.Serial>() {
            @Override
            public int compare(CarCatalogue.Serial a, CarCatalogue.Serial b) {
                return b.monthSales - a.monthSales;
            }
        });
        return list;
    }

    private CarCatalogue.Serial serial(StubServer.Request request, String param) throws StubServer.Failure {
        CarCatalogue.Serial serial = null;
        try {
            serial = catalogue.findSerial(Long.parseLong(request.param(param)));
        } catch (RuntimeException ignored) {
        }
        if (serial == null) {
            throw new StubServer.Failure(ERROR_NOT_FOUND, "车系不存在");
        }
        return serial;
    }

    static JSONObject carJson(CarCatalogue.Car car) {
        JSONObject json = new JSONObject();
        json.put("CarID", car.id);
        json.put("CarName", car.name);
        json.put("CarYear", car.year);
        json.put("MinPrice", wan(car.price));
        json.put("MaxPrice", wan(car.price));
        json.put("CsID", car.serial.id);
        json.put("Displacement", car.displacement);
        json.put("Gearbox", car.gearbox);
        return json;
    }

    private CarCatalogue.Car car(StubServer.Request request, String param) throws StubServer.Failure {
        try {
            long id = Long.parseLong(request.param(param));
            for (CarCatalogue.Brand brand : catalogue.brands) {
                for (CarCatalogue.Serial serial : brand.serials) {
                    for (CarCatalogue.Car car : serial.cars) {
                        if (car.id == id) {
                            return car;
                        }
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
        throw new StubServer.Failure(ERROR_NOT_FOUND, "车型不存在");
    }

    /** The dealers the store holds in the city (by the module's city id). */
    private static List<JSONObject> dealers(StubServer server, String cityId) {
        List<JSONObject> found = new ArrayList<>();
        for (Object dealer : server.list("carprice.dealers")) {
            if (((JSONObject) dealer).getString("cityId").equals(cityId)) {
                found.add((JSONObject) dealer);
            }
        }
        return found;
    }

    /** The cities near the city, nearest first. */
    private static List<String> nearCities(StubServer server, String cityId) {
        List<String> near = new ArrayList<>();
        for (Object pair : server.list("carprice.nearCities")) {
            if (((JSONObject) pair).getString("cityCode").equals(cityId)) {
                near.add(((JSONObject) pair).getString("nearCityCode"));
            }
        }
        return near;
    }

    /** The dealer's offer for the car whose last day is not past, null for none. */
    private static JSONObject offer(StubServer server, JSONObject dealer, CarCatalogue.Car car) {
        for (Object o : server.list("carprice.prices")) {
            JSONObject offer = (JSONObject) o;
            if (offer.getString("dealerId").equals(dealer.getString("dealerId")) && offer.getLongValue("carId") == car.id && remainDays(offer) >= 0) {
                return offer;
            }
        }
        return null;
    }

    /** The days from today to the offer's last day. */
    private static long remainDays(JSONObject offer) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(offer.getString("endTime")));
    }

    /** A stored dealer with the car's guide price and, when it has an offer for the car, its own price. */
    static JSONObject dealerJson(StubServer server, JSONObject dealer, CarCatalogue.Car car) {
        JSONObject json = new JSONObject();
        json.putAll(dealer);
        json.put("vendorPrice", String.valueOf(wan(car.price)));
        JSONObject offer = offer(server, dealer, car);
        if (offer != null) {
            json.put("promotePrice", String.valueOf(wan(offer.getLongValue("price"))));
        }
        json.put("carId", car.id);
        json.put("serialId", car.serial.id);
        return json;
    }

    private CarCatalogue.Serial competitor(CarCatalogue.Serial serial) {
        for (CarCatalogue.Serial other : bestSelling()) {
            if (other != serial && other.level.equals(serial.level)) {
                return other;
            }
        }
        return null;
    }

    /** A mobile number the server takes: 11 digits starting with 1. */
    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static float floatParam(StubServer.Request request, String name) {
        try {
            return Float.parseFloat(request.param(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether a price range (万元) meets the request's "min" and "max" (0 or none: no bound). */
    private static boolean inRange(StubServer.Request request, float low, float high) {
        float min = floatParam(request, "min");
        float max = floatParam(request, "max");
        return (min <= 0 || high >= min) && (max <= 0 || low <= max);
    }

    /** One page ("page", from 1) of the list, with its paging, as the module's paged lists read it. */
    private static StubServer.Raw paged(StubServer.Request request, List<JSONObject> all) {
        return CarlibApiRoutes.page(new JSONArray(new ArrayList<Object>(all)), request);
    }

    /** The stored used cars of the serials chosen, best-selling serial first, at most "limit" of them. */
    private List<JSONObject> usedCars(StubServer server, StubServer.Request request, Predicate<JSONObject> chosen) {
        int limit = request.param("limit") == null ? Integer.MAX_VALUE : (int) floatParam(request, "limit");
        List<JSONObject> found = new ArrayList<>();
        for (CarCatalogue.Serial serial : bestSelling()) {
            for (Object o : server.list("carprice.usedCars")) {
                JSONObject car = (JSONObject) o;
                if (found.size() < limit && car.getLongValue("serialId") == serial.id && chosen.test(car)) {
                    found.add(car);
                }
            }
        }
        return found;
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        catalogue = new CarCatalogue(server);
        // 询价单: the orders come as a JSON list in the form field "orders"; each needs a name and a
        // mobile number. They are kept under "carprice.orders".
        server.post("/api/open/bitauto/order/orders.htm", request -> {
            JSONArray orders = JSONArray.parseArray(request.param("orders"));
            if (orders == null || orders.isEmpty()) {
                throw new StubServer.Failure(400, "没有询价单");
            }
            for (int i = 0; i < orders.size(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (!isMobile(order.getString("mobile"))) {
                    throw new StubServer.Failure(400, "手机号码不正确");
                }
                if (order.getString("userName") == null || order.getString("userName").trim().isEmpty()) {
                    throw new StubServer.Failure(400, "请填写姓名");
                }
            }
            server.list("carprice.orders").addAll(orders);
            return true;
        });

        // 我的车库: the serials the user asked about ("add"/"del" one serial id), and the push switch
        // ("set" with a status). The serial ids are kept under "carprice.carport".
        server.post("/api/open/bitauto/carport/oper-carport2.htm", request -> {
            String oper = request.param("oper");
            List<Object> carport = server.list("carprice.carport");
            JSONObject data = new JSONObject();
            if ("set".equals(oper)) {
                data.put("status", Integer.parseInt(request.param("status")));
            } else if ("add".equals(oper) || "del".equals(oper)) {
                Integer serialId = Integer.valueOf(request.param("serialIds"));
                carport.remove(serialId);
                if ("add".equals(oper)) {
                    carport.add(serialId);
                }
            } else {
                throw new StubServer.Failure(400, "未知操作");
            }
            data.put("serialIds", new JSONArray(new ArrayList<Object>(carport)));
            return data;
        });

        // The dealers shown for a car in a city, kept under "carprice.dealerLogs".
        server.post("/api/open/bitauto/collect/log2.htm", request -> {
            JSONObject log = new JSONObject();
            log.put("carId", request.param("carId"));
            log.put("cityId", request.param("cityId"));
            log.put("content", request.param("content"));
            server.list("carprice.dealerLogs").add(log);
            return true;
        });

        server.get("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", request -> {
            JSONArray groups = new JSONArray();
            JSONObject group = null;
            List<CarCatalogue.Brand> brands = new ArrayList<>(catalogue.brands);
            Collections.sort(brands, new Comparator<CarCatalogue.Brand>() {
                @Override
                public int compare(CarCatalogue.Brand a, CarCatalogue.Brand b) {
                    return a.initial.compareTo(b.initial);
                }
            });
            for (CarCatalogue.Brand brand : brands) {
                if (group == null || !brand.initial.equals(group.getString("firstLetter"))) {
                    group = new JSONObject();
                    group.put("firstLetter", brand.initial);
                    group.put("lists", new JSONArray());
                    groups.add(group);
                }
                JSONObject json = new JSONObject();
                json.put("BsID", brand.id);
                json.put("BsName", brand.name);
                json.put("Spell", brand.initial);
                json.put("Logo", brand.logoUrl);
                group.getJSONArray("lists").add(json);
            }
            return groups;
        });

        server.get("/api/open/bitauto/safe-car-type-basic/get-hot-serials.htm", request -> {
            List<JSONObject> all = new ArrayList<>();
            for (CarCatalogue.Serial serial : bestSelling()) {
                all.add(serialJson(serial));
            }
            return paged(request, all);
        });

        server.get("/api/open/bitauto/cheyouquan/car-type-basic/get-serial-by-id.htm",
                request -> serialJson(serial(request, "serialId")));

        server.get("/api/open/bitauto/safe-car-type-basic/get-all-car.htm", request -> {
            JSONArray cars = new JSONArray();
            for (CarCatalogue.Car car : serial(request, "serialId").cars) {
                JSONObject json = new JSONObject();
                json.put("CarID", car.id);
                cars.add(json);
            }
            return cars;
        });

        server.get("/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm",
                request -> serialJson(serial(request, "csID")));

        // 车型图解: the serial's stored pictures, at most "limit", by either id form.
        for (String[] form : new String[][] {{"cheyouquan/car-type-basic", "serialId"}, {"safe-car-type-basic", "csID"}}) {
            server.get("/api/open/bitauto/" + form[0] + "/get-serial-image.htm", request -> {
                JSONArray images = new JSONArray();
                for (Object image : server.list("carprice.serialImages")) {
                    if (((JSONObject) image).getLongValue("SerialId") == (long) floatParam(request, form[1])
                            && images.size() < floatParam(request, "limit")) {
                        images.add(image);
                    }
                }
                return images;
            });
        }

        // 车型按年款分组，新的年款在前
        // SUV 选车: the SUVs of a size level ("otherSUV" for all) or of a use (0 for all; the
        // catalogue tags no serial with a use), within minPrice..maxPrice 万 (0 for no bound),
        // a page of PAGE_SIZE from the cursor on.
        server.get("/api/open/bitauto/SUV/suv-search-by-level.htm", request -> {
            String level = request.param("level");
            String name = "suva0".equals(level) ? "小型SUV" : "suva".equals(level) ? "紧凑型SUV"
                    : "suvb".equals(level) ? "中型SUV" : "suvc".equals(level) ? "中大型SUV"
                    : "suvd".equals(level) ? "全尺寸SUV" : null;
            return suvPage(request, name, true);
        });
        server.get("/api/open/bitauto/SUV/suv-search-by-function.htm", request ->
                suvPage(request, null, request.param("function") == null || "0".equals(request.param("function"))));

        // A brand's serials under their factory.
        server.get("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm", request -> {
            CarCatalogue.Brand brand = null;
            for (CarCatalogue.Brand b : catalogue.brands) {
                if (String.valueOf(b.id).equals(request.param("bsID"))) {
                    brand = b;
                }
            }
            if (brand == null) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "品牌不存在");
            }
            JSONArray groups = new JSONArray();
            java.util.Map<String, JSONArray> factories = new java.util.LinkedHashMap<>();
            for (CarCatalogue.Serial serial : brand.serials) {
                JSONArray list = factories.get(serial.factory);
                if (list == null) {
                    list = new JSONArray();
                    factories.put(serial.factory, list);
                    JSONObject group = new JSONObject();
                    group.put("cbName", serial.factory);
                    group.put("list", list);
                    groups.add(group);
                }
                list.add(serialJson(serial));
            }
            return groups;
        });

        server.get("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm", request -> {
            CarCatalogue.Serial serial = serial(request, "csID");
            java.util.Map<String, JSONArray> years = new java.util.TreeMap<>(Collections.<String>reverseOrder());
            for (CarCatalogue.Car car : serial.cars) {
                JSONArray cars = years.get(car.year);
                if (cars == null) {
                    cars = new JSONArray();
                    years.put(car.year, cars);
                }
                cars.add(carJson(car));
            }
            JSONArray list = new JSONArray();
            for (java.util.Map.Entry<String, JSONArray> year : years.entrySet()) {
                JSONObject group = new JSONObject();
                group.put("name", year.getKey() + "款");
                group.put("list", year.getValue());
                list.add(group);
            }
            JSONObject result = new JSONObject();
            result.put("list", list);
            return result;
        });

        server.get("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", request -> {
            CarCatalogue.Car car = car(request, "carId");
            JSONObject result = new JSONObject();
            result.put("cartype", carJson(car));
            result.put("serial", serialJson(car.serial));
            return result;
        });

        // 经销商报价: the dealers of the city, each with its price for the car.
        server.get("/api/open/bitauto/price/get-by-car.htm", request -> {
            CarCatalogue.Car car = car(request, "carid");
            String cityId = request.param("cityId");
            JSONArray list = new JSONArray();
            for (JSONObject dealer : dealers(server, cityId)) {
                list.add(dealerJson(server, dealer, car));
            }
            return list;
        });

        // A serial's dealers for its first car: those of the city ("local") and of the nearby
        // cities ("near").
        server.get("/api/open/bitauto/dealer/get-dealer-by-serial.htm", request -> {
            CarCatalogue.Car car = serial(request, "serialId").cars.get(0);
            String cityId = request.param("cityId");
            JSONArray local = new JSONArray();
            JSONArray near = new JSONArray();
            for (JSONObject dealer : dealers(server, cityId)) {
                local.add(dealerJson(server, dealer, car));
            }
            for (String id : nearCities(server, cityId)) {
                for (JSONObject dealer : dealers(server, id)) {
                    near.add(dealerJson(server, dealer, car));
                }
            }
            JSONObject result = new JSONObject();
            result.put("local", local);
            result.put("near", near);
            return result;
        });

        // The cities near a city, whose dealers the inquiry may go to as well.
        server.get("/api/open/bitauto/recommend/get-recommend-city-list.htm", request -> {
            JSONArray list = new JSONArray();
            for (String near : nearCities(server, request.param("cityCode"))) {
                JSONObject city = new JSONObject();
                city.put("cityCode", near);
                list.add(city);
            }
            return list;
        });

        // Whether the inquiry page may offer a competing serial's price: when the serial has one.
        server.get("/api/open/bitauto/order/check-serial-price.htm", request -> {
            CarCatalogue.Serial serial = serial(request, "serialId");
            JSONObject result = new JSONObject();
            result.put("result", competitor(serial) != null);
            return result;
        });

        // The best-selling serial of the same level.
        server.get("/api/open/bitauto/recommend/get-compete-serial.htm", request -> {
            CarCatalogue.Serial competitor = competitor(serial(request, "csId"));
            if (competitor == null) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "没有竞品车系");
            }
            return serialJson(competitor);
        });

        // 车系页 UV: one count per page type, kept under "carprice.uv".
        server.post("/api/open/count-uv/add.htm", request -> {
            server.list("carprice.uv").add(request.param("pageType"));
            return true;
        });

        // The serial (or a car's serial) on the car library's side, which shares its ids here.
        server.get("/api/open/bitauto/relation/get-callalin-relation.htm", request -> {
            CarCatalogue.Serial serial = request.param("carId") != null ? car(request, "carId").serial : serial(request, "serialId");
            JSONObject result = new JSONObject();
            result.put("callalinSerialId", serial.id);
            result.put("callalinSerialName", serial.name);
            if (request.param("carId") != null) {
                result.put("callalinCarId", Long.parseLong(request.param("carId")));
            }
            return result;
        });

        // The serials of the same level, best selling first.
        server.get("/api/open/bitauto/recommend/get-advert-compete-serial.htm", request -> {
            CarCatalogue.Serial serial = serial(request, "csId");
            JSONArray list = new JSONArray();
            for (CarCatalogue.Serial other : bestSelling()) {
                if (other != serial && other.level.equals(serial.level)) {
                    list.add(serialJson(other));
                }
            }
            return list;
        });

        // The brands of the best-selling serials, best first (the main page's hot brands).
        server.get("/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm", request -> {
            List<CarCatalogue.Brand> brands = new ArrayList<>();
            for (CarCatalogue.Serial serial : bestSelling()) {
                if (!brands.contains(serial.brand)) {
                    brands.add(serial.brand);
                }
            }
            JSONArray list = new JSONArray();
            for (CarCatalogue.Brand brand : brands) {
                JSONObject json = new JSONObject();
                json.put("BsID", brand.id);
                json.put("BsName", brand.name);
                json.put("Logo", brand.logoUrl);
                list.add(json);
            }
            return list;
        });

        // 猜你喜欢: best-selling serials in the price range (type 1), or of the levels of the serials
        // looked at (type 2, those themselves left out), else the best-selling ones.
        server.get("/api/open/bitauto/recommend/getAdvertRecommendSerial.htm", request -> {
            List<CarCatalogue.Serial> seen = new ArrayList<>();
            if (request.param("historySerials") != null) {
                for (String id : request.param("historySerials").split(",")) {
                    CarCatalogue.Serial serial = id.isEmpty() ? null : catalogue.findSerial(Long.parseLong(id));
                    if (serial != null) {
                        seen.add(serial);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (CarCatalogue.Serial serial : bestSelling()) {
                boolean levelSeen = seen.isEmpty();
                for (CarCatalogue.Serial other : seen) {
                    levelSeen |= other.level.equals(serial.level);
                }
                if (!seen.contains(serial) && levelSeen && inRange(request, wan(serial.minPrice()), wan(serial.maxPrice()))) {
                    list.add(serialJson(serial));
                }
            }
            return list;
        });

        // 每日推荐: the best-selling serials in the user's price range, those the user owns
        // ("callalinSerials") left out, as one cursor page.
        server.get("/api/open/bitauto/recommend/get-daily-recommend-serials.htm", request -> {
            String owned = "," + request.param("callalinSerials") + ",";
            JSONArray list = new JSONArray();
            for (CarCatalogue.Serial serial : bestSelling()) {
                if (list.size() < PAGE_SIZE && !owned.contains("," + serial.id + ",")
                        && inRange(request, wan(serial.minPrice()), wan(serial.maxPrice()))) {
                    list.add(serialJson(serial));
                }
            }
            JSONObject page = new JSONObject();
            page.put("itemList", list);
            page.put("hasMore", false);
            return page;
        });

        // 选车: serials by price range and level, best selling first, by page.
        server.get("/api/open/bitauto/safe-car-type-basic/search.htm", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (CarCatalogue.Serial serial : bestSelling()) {
                boolean level = request.param("level") == null || request.param("level").equals(serial.level);
                if (level && inRange(request, wan(serial.minPrice()), wan(serial.maxPrice()))) {
                    found.add(serialJson(serial));
                }
            }
            return paged(request, found);
        });

        // 标签推荐: serials of a level ("suv": every SUV level), best selling first, within
        // minPrice..maxPrice 万 (none: no bound), by page.
        server.get("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial.htm", request -> {
            String level = request.param("level") == null ? "" : request.param("level").toUpperCase();
            float min = floatParam(request, "minPrice");
            float max = floatParam(request, "maxPrice");
            List<JSONObject> found = new ArrayList<>();
            for (CarCatalogue.Serial serial : bestSelling()) {
                if (serial.level.toUpperCase().contains(level) && (min <= 0 || wan(serial.maxPrice()) >= min)
                        && (max <= 0 || wan(serial.minPrice()) <= max)) {
                    found.add(serialJson(serial));
                }
            }
            return paged(request, found);
        });

        // The brands and serials to mark as recommended: the best-selling five serials in the user's
        // price range (万元) and their brands, as comma-separated ids.
        server.get("/api/open/bitauto/safe-car-type-basic/get-all-recommend.htm", request -> {
            List<String> serials = new ArrayList<>();
            List<String> brands = new ArrayList<>();
            for (CarCatalogue.Serial serial : bestSelling()) {
                if (serials.size() < 5 && inRange(request, wan(serial.minPrice()), wan(serial.maxPrice()))) {
                    serials.add(String.valueOf(serial.id));
                    if (!brands.contains(String.valueOf(serial.brand.id))) {
                        brands.add(String.valueOf(serial.brand.id));
                    }
                }
            }
            JSONObject result = new JSONObject();
            result.put("brands", String.join(",", brands));
            result.put("serials", String.join(",", serials));
            return result;
        });

        // 二手车 of a price band (元; no maximum: no bound).
        server.get("/api/ycjc/same-price-car/list.htm", request -> {
            float min = floatParam(request, "minPrice");
            float max = floatParam(request, "maxPrice");
            return new JSONArray(new ArrayList<Object>(usedCars(server, request,
                    car -> car.getLongValue("price") >= min && (max <= 0 || car.getLongValue("price") <= max))));
        });

        // 二手车 of the serial ("series"), else of its brand ("brand").
        server.get("/api/ycjc/same-series-car/list.htm", request -> {
            String series = request.param("ycSeries");
            String brand = request.param("ycBrand");
            List<JSONObject> list = usedCars(server, request, car -> car.getString("serialId").equals(series));
            JSONObject result = new JSONObject();
            result.put("type", list.isEmpty() ? "brand" : "series");
            result.put("list", list.isEmpty() ? usedCars(server, request, car -> car.getString("brandId").equals(brand)) : list);
            return result;
        });

        // A brand's used cars: its name and lowest price (元).
        server.get("/api/ycjc/brand/price-range-by-code.htm", request -> {
            String brand = request.param("ycBrand");
            List<JSONObject> list = usedCars(server, request, car -> car.getString("brandId").equals(brand));
            if (list.isEmpty()) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "没有二手车");
            }
            long minPrice = Long.MAX_VALUE;
            for (JSONObject car : list) {
                minPrice = Math.min(minPrice, car.getLongValue("price"));
            }
            JSONObject result = new JSONObject();
            result.put("brandCode", brand);
            result.put("brandName", list.get(0).getString("brandName"));
            result.put("minPrice", minPrice);
            return result;
        });

        // The click logs of brands, serials and cars (by id), kept under "carprice.clicks".
        for (String kind : new String[]{"master", "serial", "car"}) {
            server.post("/api/open/bitauto/log/" + kind + ".htm", request -> {
                server.list("carprice.clicks").add(kind + ":" + request.param("bsID") + ":" + request.param("csID") + ":" + request.param("carID"));
                return true;
            });
        }

        // 近期咨询: the latest inquiry orders, newest first, the asker's name hidden but its first character.
        server.get("/api/open/bitauto/safe-car-type-basic/get-recent-inquiry.htm", request -> {
            List<Object> orders = server.list("carprice.orders");
            JSONArray list = new JSONArray();
            for (int i = orders.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
                JSONObject order = (JSONObject) orders.get(i);
                CarCatalogue.Serial serial = catalogue.findSerial(order.getLongValue("serialId"));
                JSONObject json = new JSONObject();
                json.put("message", order.getString("userName").charAt(0) + "**询问了" + (serial == null ? "" : serial.name) + "的底价");
                list.add(json);
            }
            return list;
        });

        // 降价: the cars the city's dealers offer under the guide price, each with those dealers and
        // its lowest offer, for a brand or serial and a price range (of that lowest offer).
        server.get("/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm", request -> {
            List<JSONObject> cityDealers = dealers(server, request.param("cityId"));
            List<JSONObject> found = new ArrayList<>();
            for (CarCatalogue.Serial serial : bestSelling()) {
                boolean chosen = (request.param("serialId") == null || request.param("serialId").equals(String.valueOf(serial.id)))
                        && (request.param("bsId") == null || request.param("bsId").equals(String.valueOf(serial.brand.id)));
                for (CarCatalogue.Car car : serial.cars) {
                    JSONObject json = new JSONObject();
                    json.put("CarId", car.id);
                    json.put("CarName", car.name);
                    json.put("CarYear", car.year);
                    json.put("SerialId", serial.id);
                    json.put("CsShowName", serial.name);
                    json.put("ReferPrice", wan(car.price));
                    long salePrice = car.price;
                    JSONArray dealers = new JSONArray();
                    for (JSONObject stored : cityDealers) {
                        JSONObject offer = offer(server, stored, car);
                        long price = offer == null ? car.price : offer.getLongValue("price");
                        if (price >= car.price) {
                            continue;
                        }
                        salePrice = Math.min(salePrice, price);
                        JSONObject dealer = new JSONObject();
                        dealer.put("DealerId", stored.getIntValue("dealerId"));
                        dealer.put("DealerName", stored.getString("dealerShortName"));
                        dealer.put("DealerFullName", stored.getString("shopName"));
                        dealer.put("DealerAddress", stored.getString("address"));
                        dealer.put("DealerType", stored.getString("bizMode"));
                        dealer.put("DealerTel", stored.getString("tel400"));
                        dealer.put("CityId", stored.getString("cityId"));
                        dealer.put("CityName", stored.getString("cityName"));
                        dealer.put("UpdateTime", offer.getString("updateTime"));
                        dealer.put("SalePrice", wan(price));
                        dealer.put("ReferPrice", wan(car.price));
                        dealer.put("DepreciatePrice", wan(car.price - price));
                        dealer.put("RemainDay", remainDays(offer));
                        dealers.add(dealer);
                    }
                    json.put("SalePrice", wan(salePrice));
                    json.put("DepreciatePrice", wan(car.price - salePrice));
                    json.put("Dealers", dealers);
                    if (chosen && !dealers.isEmpty() && inRange(request, wan(salePrice), wan(salePrice))) {
                        found.add(json);
                    }
                }
            }
            return paged(request, found);
        });
    }
}
