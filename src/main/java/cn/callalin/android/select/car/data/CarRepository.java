/*
 * Parses the bundled car JSON once into a static object, then builds fresh CarModel lists from it
 * for each query. load is lazy and synchronized, so the first caller pays for the read; that
 * caller may be BrandLoadTask or a query. Later calls share the cached object. If reading fails,
 * nothing is cached, so every query tries again and throws IllegalStateException.
 */
package cn.callalin.android.select.car.data;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.select.car.model.CarModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The brands and cars of the car picker, from the data file shipped with the app
 * (assets/select_car/cars.json: brands with id, name, hot and logo; cars with brandId, serialId, name
 * and logo address). A brand is a {@link CarModel} with its id as brand id and its name as car name.
 */
public class CarRepository {

    static final String DATA_FILE = "select_car/cars.json";

    /**
     * Null until the first successful load, and never cleared after that.
     */
    private static JSONObject data;

    private CarRepository() {
    }

    /** Every brand, or only the hot ones. */
    public static List<CarModel> getBrands(boolean hotOnly) {
        List<CarModel> brands = new ArrayList<>();
        JSONArray array = load().getJSONArray("brands");
        for (int i = 0; i < array.size(); i++) {
            JSONObject brand = array.getJSONObject(i);
            // getBooleanValue reads a missing "hot" as false, so such a brand shows only in the
            // full list.
            if (hotOnly && !brand.getBooleanValue("hot")) {
                continue;
            }
            CarModel model = new CarModel();
            // Each brand's id, name and logo go into brandId, carName and imagePath, the fields
            // that openBrand reads.
            model.setBrandId(brand.getIntValue("id"));
            model.setCarName(brand.getString("name"));
            model.setImagePath(brand.getString("logo"));
            brands.add(model);
        }
        return brands;
    }

    /** The cars of one brand; none for an unknown brand. */
    public static List<CarModel> getCarsByBrandId(int brandId) {
        List<CarModel> cars = new ArrayList<>();
        JSONArray array = load().getJSONArray("cars");
        for (int i = 0; i < array.size(); i++) {
            JSONObject car = array.getJSONObject(i);
            // Scans every car on each call. A missing brandId reads as 0, so such a car matches
            // only brand 0.
            if (car.getIntValue("brandId") != brandId) {
                continue;
            }
            CarModel model = new CarModel();
            // The brand id comes from the argument, and the car's logo goes into carLogo rather
            // than imagePath.
            model.setBrandId(brandId);
            model.setSerialId(car.getIntValue("serialId"));
            model.setCarName(car.getString("name"));
            model.setCarLogo(car.getString("logo"));
            cars.add(model);
        }
        return cars;
    }

    /** The version of the car data file. */
    public static String getVersion() {
        return load().getString("version");
    }

    static synchronized JSONObject load() {
        // The check and the parse run under the class lock, so first calls made at the same time
        // read the file only once.
        if (data == null) {
            // The context comes from CallalinConfig, so it must be set before any query.
            Context context = CallalinConfig.getContext();
            try (InputStream in = context.getAssets().open(DATA_FILE)) {
                data = JSON.parseObject(DisplayUtils.readString(in, "UTF-8"));
            } catch (IOException e) {
                // The IOException is wrapped so callers need not handle a checked exception. data
                // stays null, so the next call reads the file again.
                throw new IllegalStateException("car data file missing: " + DATA_FILE, e);
            }
        }
        return data;
    }
}
