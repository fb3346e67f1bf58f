/*
 * init() parses the raw JSON array of provinces once, under the object's lock, into a Province
 * list and three maps keyed by city code. The maps hold the City itself, its plate prefix and the
 * city's whole JSON object, which is later read for its rules. Every public getter calls init()
 * first, so no caller needs to order calls. getCityCodesByPlate inverts the plate map on each
 * call.
 */
package cn.callalin.sdk.weizhang.city;

import android.content.res.Resources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.data.Province;
import cn.callalin.xiaomi.android.R;

/**
 * The provinces and cities the violation service queries, with each city's plate prefix and the
 * car numbers its traffic office asks for, read
 * once from res/raw/weizhang_cities.json. getCities hands out the province's own list.
 */
public class CityRepository {

    /**
     * Stays null until a complete, successful parse; init() uses null to mean the table still has
     * to be read.
     */
    private List<Province> provinces;
    private final Map<String, City> citiesByCode = new LinkedHashMap<String, City>();
    private final Map<String, String> platesByCode = new LinkedHashMap<String, String>();
    /**
     * Holds each city's full JSON entry so getRequiredLength can read any field ("ein", "vin")
     * without a separate model.
     */
    private final Map<String, JSONObject> rulesByCode = new LinkedHashMap<String, JSONObject>();

    /** Reads the city table unless it was read already. */
    public synchronized void init() {
        // The check runs inside the synchronized method, so two threads calling init() together
        // cannot both parse the table.
        if (provinces != null) {
            return;
        }
        List<Province> list = new ArrayList<Province>();
        try {
            // The table is read as one UTF-8 string and parsed in full before any list is
            // published. A missing "name", "cities", "code", "name" or "plate" raises
            // JSONException.
            JSONArray array = new JSONArray(readTable(AppConfig.getContext().getResources()));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Province province = new Province();
                province.setName(item.getString("name"));
                JSONArray cities = item.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject cityItem = cities.getJSONObject(j);
                    City city = new City();
                    city.setCityCode(cityItem.getString("code"));
                    city.setName(cityItem.getString("name"));
                    province.getCities().add(city);
                    // The three maps use the same city code as key. A code that appears twice
                    // keeps only the later city in all three maps, but both Province lists still
                    // hold their own City.
                    citiesByCode.put(city.getCityCode(), city);
                    platesByCode.put(city.getCityCode(), cityItem.getString("plate"));
                    rulesByCode.put(city.getCityCode(), cityItem);
                }
                list.add(province);
            }
        } catch (IOException e) {
            // An I/O or JSON failure leaves provinces null, so the next getter call tries the
            // whole read again. Entries already put into the maps are then overwritten under the
            // same codes.
            throw new IllegalStateException("city table unreadable", e);
        } catch (JSONException e) {
            throw new IllegalStateException("city table malformed", e);
        }
        // Assigned only after every province has been built, so a failed parse never leaves a
        // half-filled list visible through getProvinces.
        provinces = list;
    }

    private static String readTable(Resources resources) throws IOException {
        InputStream in = resources.openRawResource(R.raw.weizhang_cities);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // InputStream.read returns -1 at the end, which ends the loop; with a 4096-byte buffer
            // it does not return 0 before then.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public List<Province> getProvinces() {
        // Callers get the repository's own list, not a copy.
        init();
        return provinces;
    }

    /** The cities of the province of that name; an empty list for an unknown name. */
    public List<City> getCities(String provinceName) {
        // A linear scan by exact, case-sensitive name; a null provinceName never equals a name, so
        // it yields the empty list.
        for (Province province : getProvinces()) {
            if (province.getName().equals(provinceName)) {
                return province.getCities();
            }
        }
        return Collections.emptyList();
    }

    /** The city of that code, or null. */
    public City getCity(String cityCode) {
        init();
        return citiesByCode.get(cityCode);
    }

    /** The plate prefix of the city of that code ("粤A"), or null. */
    public String getPlate(String cityCode) {
        init();
        return platesByCode.get(cityCode);
    }

    /**
     * How many trailing characters of a car's number the city's traffic office asks for, by field:
     * "ein" the engine number, "vin" the frame number. 0: not asked; 99: the whole number.
     */
    public int getRequiredLength(String cityCode, String field) {
        init();
        JSONObject rule = rulesByCode.get(cityCode);
        // optInt gives 0 when the city has no such field, so "not asked" and "unknown field" read
        // the same. An unknown city code also gives 0.
        return rule == null ? 0 : rule.optInt(field, 0);
    }

    /** Every city code by its plate prefix ("粤A" to "440100"). */
    public Map<String, String> getCityCodesByPlate() {
        init();
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A fresh map is built on every call. When two cities share one plate prefix, the city
        // read later wins, because put overwrites the earlier code.
        for (Map.Entry<String, String> entry : platesByCode.entrySet()) {
            map.put(entry.getValue(), entry.getKey());
        }
        return map;
    }
}
