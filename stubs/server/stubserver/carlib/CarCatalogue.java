package stubserver.carlib;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's car catalogue: brands, their serials (by maker) and the serials' cars
 * (by model year). Prices are in yuan.
 */
public final class CarCatalogue {

    public static final class Brand {
        public final long id;
        public final String name;
        public final String initial;
        public final List<Serial> serials = new ArrayList<>();

        Brand(long id, String name, String initial) {
            this.id = id;
            this.name = name;
            this.initial = initial;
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
    }

    public static final class Car {
        public final long id;
        public final Serial serial;
        public final String year;
        public final String name;
        public final long price;

        Car(long id, Serial serial, String year, String name, long price) {
            this.id = id;
            this.serial = serial;
            this.year = year;
            this.name = name;
            this.price = price;
        }
    }

    public final List<Brand> brands = new ArrayList<>();
    private long nextCarId = 1000;

    public CarCatalogue() {
        Brand audi = brand(1, "奥迪", "A");
        Serial a4 = serial(11, audi, "一汽-大众奥迪", "奥迪A4L", "中型车", 12580);
        car(a4, "2019", "40 TFSI 进取型", 309800);
        car(a4, "2019", "45 TFSI quattro 个性运动型", 399800);
        car(a4, "2018", "30周年年型 40 TFSI 时尚型", 299800);
        Serial q5 = serial(12, audi, "一汽-大众奥迪", "奥迪Q5L", "中型SUV", 13200);
        car(q5, "2019", "40 TFSI 荣享进取型", 398800);
        Serial a3 = serial(13, audi, "奥迪(进口)", "奥迪A3(进口)", "紧凑型车", 980);
        car(a3, "2019", "Cabriolet 40 TFSI", 353800);

        Brand bmw = brand(2, "宝马", "B");
        Serial b3 = serial(21, bmw, "华晨宝马", "宝马3系", "中型车", 10450);
        car(b3, "2019", "325Li M运动套装", 349900);
        car(b3, "2019", "320Li M运动套装", 319900);

        Brand byd = brand(3, "比亚迪", "B");
        Serial tang = serial(31, byd, "比亚迪", "唐", "中型SUV", 4510);
        car(tang, "2019", "2.0T 智联尊贵型", 209900);

        Brand vw = brand(4, "大众", "D");
        Serial lavida = serial(41, vw, "上汽大众", "朗逸", "紧凑型车", 41200);
        car(lavida, "2019", "1.5L 自动舒适版", 121900);
        car(lavida, "2018", "1.6L 自动舒适版", 116900);
        Serial sagitar = serial(42, vw, "一汽-大众", "速腾", "紧凑型车", 25600);
        car(sagitar, "2019", "280TSI DSG舒适型", 159900);
    }

    private Brand brand(long id, String name, String initial) {
        Brand brand = new Brand(id, name, initial);
        brands.add(brand);
        return brand;
    }

    private Serial serial(long id, Brand brand, String factory, String name, String level, int monthSales) {
        Serial serial = new Serial(id, brand, factory, name, level, monthSales);
        brand.serials.add(serial);
        return serial;
    }

    private void car(Serial serial, String year, String name, long price) {
        serial.cars.add(new Car(nextCarId++, serial, year, name, price));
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
