/*
 * Loads the city table once, on first lookup, into a code-to-name map kept in file order, then
 * answers lookups both ways from it. The raw resource is a JSON array of provinces, each with a
 * "cities" array of objects holding "code" and "name". Lookups need CallalinConfig initialised,
 * since the resource is read through its context.
 */
package cn.callalin.android.core.data;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.CallalinConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * City names and codes ("110000": "北京") from the app's city table, res/raw/weizhang_cities.json.
 */
public final class CityData {
    private static Map<String, String> namesByCode;

    private CityData() {
    }

    /**
     * Synchronized so concurrent first lookups parse the file once; on a read or parse failure the
     * field stays null and the next lookup tries again.
     */
    private static synchronized Map<String, String> namesByCode() {
        if (namesByCode == null) {
            Map<String, String> map = new LinkedHashMap<>();
            try {
                JSONArray provinces = new JSONArray(read(CallalinConfig.getContext().getResources()
                        .openRawResource(R.raw.weizhang_cities)));
                for (int i = 0; i < provinces.length(); i++) {
                    JSONArray cities = provinces.getJSONObject(i).getJSONArray("cities");
                    for (int j = 0; j < cities.length(); j++) {
                        JSONObject city = cities.getJSONObject(j);
                        // A code that appears twice keeps the later name but stays at its first
                        // position.
                        map.put(city.getString("code"), city.getString("name"));
                    }
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("city table unreadable", e);
            }
            namesByCode = map;
        }
        return namesByCode;
    }

    /** The name of the city of that code; null for an unknown code. */
    public static String getCityName(String cityCode) {
        return namesByCode().get(cityCode);
    }

    /** The code of the city of that name ("北京" or "北京市"); null for an unknown name. */
    public static String getCityCodeByName(String cityName) {
        if (cityName == null) {
            return null;
        }
        // Drops one trailing 市 and then accepts either form, so "北京市" and "北京" both match a stored
        // "北京"; the first match in table order wins.
        String name = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        for (Map.Entry<String, String> entry : namesByCode().entrySet()) {
            if (entry.getValue().equals(name) || entry.getValue().equals(cityName)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
