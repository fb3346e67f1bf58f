package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's car catalogue as a run puts it in the server's store ("carlib.brands"):
 * brands, their serials (by maker) and the serials' cars (by model year). Prices are in yuan.
 */
public final class CarCatalogue {

    public static final class Brand {
        public final long id;
        public final String name;
        public final String initial;
        /** 国别, as the serial pages show it */
        public final String country;
        /** The brand story's article, 0 for none. */
        public final long articleId;
        public final String logoUrl;
        public final List<Serial> serials = new ArrayList<>();

        Brand(long id, String name, String initial, String country, long articleId, String logoUrl) {
            this.id = id;
            this.name = name;
            this.initial = initial;
            this.country = country;
            this.articleId = articleId;
            this.logoUrl = logoUrl;
        }
    }

    public static final class Serial {
        public final long id;
        public final Brand brand;
        public final String factory;
        public final String name;
        public final String level;
        public final int monthSales;
        public final List<Car> cars = new ArrayList<>();

        Serial(long id, Brand brand, String factory, String name, String level, int monthSales) {
            this.id = id;
            this.brand = brand;
            this.factory = factory;
            this.name = name;
            this.level = level;
            this.monthSales = monthSales;
        }

        public long minPrice() {
            long min = 0;
            for (Car car : cars) {
                min = min == 0 ? car.price : Math.min(min, car.price);
            }
            return min;
        }

        public long maxPrice() {
            long max = 0;
            for (Car car : cars) {
                max = Math.max(max, car.price);
            }
            return max;
        }

        /** The displacements of its cars, each once, in car order ("1.5L 1.6L"). */
        public String displacements() {
            List<String> list = new ArrayList<>();
            for (Car car : cars) {
                if (!list.contains(car.displacement)) {
                    list.add(car.displacement);
                }
            }
            return String.join(" ", list);
        }
    }

    public static final class Car {
        public final long id;
        public final Serial serial;
        public final String year;
        public final String name;
        public final long price;
        public final String displacement;
        public final String gearbox;

        Car(long id, Serial serial, String year, String name, long price, String displacement, String gearbox) {
            this.id = id;
            this.serial = serial;
            this.year = year;
            this.name = name;
            this.price = price;
            this.displacement = displacement;
            this.gearbox = gearbox;
        }
    }

    /** The brands in the store, in the order they were put there. */
    public final List<Brand> brands;

    @SuppressWarnings("unchecked")
    public CarCatalogue(StubServer server) {
        brands = (List<Brand>) (List<?>) server.list("carlib.brands");
    }

    /** Puts a brand in the store. */
    public Brand brand(long id, String name, String initial, String country, long articleId, String logoUrl) {
        Brand brand = new Brand(id, name, initial, country, articleId, logoUrl);
        brands.add(brand);
        return brand;
    }

    public Serial serial(long id, Brand brand, String factory, String name, String level, int monthSales) {
        Serial serial = new Serial(id, brand, factory, name, level, monthSales);
        brand.serials.add(serial);
        return serial;
    }

    public Car car(long id, Serial serial, String year, String name, long price, String displacement, String gearbox) {
        Car car = new Car(id, serial, year, name, price, displacement, gearbox);
        serial.cars.add(car);
        return car;
    }

    public Brand findBrand(long id) {
        for (Brand brand : brands) {
            if (brand.id == id) {
                return brand;
            }
        }
        return null;
    }

    public Serial findSerial(long id) {
        for (Brand brand : brands) {
            for (Serial serial : brand.serials) {
                if (serial.id == id) {
                    return serial;
                }
            }
        }
        return null;
    }

    public static JSONObject brandJson(Brand brand) {
        JSONObject json = new JSONObject();
        json.put("id", brand.id);
        json.put("name", brand.name);
        json.put("articleId", brand.articleId);
        json.put("logoUrl", brand.logoUrl);
        return json;
    }

    public static JSONObject serialJson(Serial serial) {
        JSONObject json = new JSONObject();
        json.put("id", serial.id);
        json.put("name", serial.name);
        json.put("factoryName", serial.factory);
        json.put("level", serial.level);
        json.put("minPrice", serial.minPrice());
        json.put("maxPrice", serial.maxPrice());
        json.put("monthSales", serial.monthSales);
        return json;
    }

    public static JSONObject carJson(Car car) {
        JSONObject json = new JSONObject();
        json.put("id", car.id);
        json.put("name", car.name);
        json.put("year", car.year);
        json.put("price", car.price);
        json.put("serialName", car.serial.name);
        return json;
    }

    /**
     * Brands grouped by initial, in initial order.
     */
    public JSONArray groupedBrands() {
        Map<String, JSONArray> groups = new java.util.TreeMap<>();
        for (Brand brand : brands) {
            JSONArray list = groups.get(brand.initial);
            if (list == null) {
                list = new JSONArray();
                groups.put(brand.initial, list);
            }
            list.add(brandJson(brand));
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : groups.entrySet()) {
            JSONObject group = new JSONObject();
            group.put("groupName", entry.getKey());
            group.put("brandList", entry.getValue());
            result.add(group);
        }
        return result;
    }

    /**
     * A brand's serials grouped by maker, in catalogue order.
     */
    public static JSONArray groupedSerials(Brand brand) {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Serial serial : brand.serials) {
            JSONArray list = groups.get(serial.factory);
            if (list == null) {
                list = new JSONArray();
                groups.put(serial.factory, list);
            }
            list.add(serialJson(serial));
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : groups.entrySet()) {
            JSONObject group = new JSONObject();
            group.put("groupId", entry.getKey());
            group.put("groupName", entry.getKey());
            group.put("serialList", entry.getValue());
            result.add(group);
        }
        return result;
    }

    /**
     * A serial's cars grouped by model year, newest first.
     */
    public static JSONArray groupedCars(Serial serial) {
        Map<String, JSONArray> groups = new java.util.TreeMap<>(java.util.Collections.<String>reverseOrder());
        for (Car car : serial.cars) {
            JSONArray list = groups.get(car.year);
            if (list == null) {
                list = new JSONArray();
                groups.put(car.year, list);
            }
            list.add(carJson(car));
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : groups.entrySet()) {
            JSONObject group = new JSONObject();
            group.put("groupName", entry.getKey() + "款");
            group.put("carList", entry.getValue());
            result.add(group);
        }
        return result;
    }

    /**
     * The serials of one level, best selling first.
     */
    public List<Serial> rankingOfLevel(String level) {
        List<Serial> list = new ArrayList<>();
        for (Brand brand : brands) {
            for (Serial serial : brand.serials) {
                if (serial.level.equals(level)) {
                    list.add(serial);
                }
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<Serial>() {
            @Override
            public int compare(Serial a, Serial b) {
                return b.monthSales - a.monthSales;
            }
        });
        return list;
    }

    /**
     * The levels in catalogue order.
     */
    public List<String> levels() {
        List<String> levels = new ArrayList<>();
        for (Brand brand : brands) {
            for (Serial serial : brand.serials) {
                if (!levels.contains(serial.level)) {
                    levels.add(serial.level);
                }
            }
        }
        return levels;
    }
}
