/*
 * Shows a city's weather on the weather screen and lets a tap on the city name open the city
 * picker for a result. refreshWeather reads the chosen code from CityPreferences, shows
 * placeholders, then fetches on AppConfig's executor. It applies the answer back on the UI thread
 * only if the chosen city has not changed in between. WeatherApi is the HTTP side and returns the
 * response's data object.
 */
package cn.callalin.xiaomi.android.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.wz.activity.SelectCityActivity;

/**
 * The weather screen's content: the chosen city's weather from the server; a tap on the city
 * opens the city list (request 11).
 */
public class WeatherManager {

    private final Activity activity;
    private final TextView cityText;
    private final TextView weatherText;
    private final TextView temperatureText;
    private final TextView windText;

    public WeatherManager(Activity activity) {
        this.activity = activity;
        cityText = (TextView) activity.findViewById(R.id.weather_city);
        weatherText = (TextView) activity.findViewById(R.id.weather_text);
        temperatureText = (TextView) activity.findViewById(R.id.weather_temperature);
        windText = (TextView) activity.findViewById(R.id.weather_wind);
        // The picker runs with the extra "select" set to true, and its answer comes back to the
        // activity's onActivityResult under request 11, not to this class.
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeatherManager.this.activity, SelectCityActivity.class);
                intent.putExtra("select", true);
                WeatherManager.this.activity.startActivityForResult(intent, 11);
            }
        });
        // The constructor loads at once, so the views must already be in the activity's content.
        refreshWeather();
    }

    /** Shows the chosen city and loads its weather. */
    public void refreshWeather() {
        // Captured once, so the background load and the stale check below both compare against the
        // code as it was when this refresh began.
        final String cityCode = CityPreferences.getCityCode();
        City city = CityRepositoryFactory.getInstance().getCity(cityCode);
        // An unknown code is shown as the raw code rather than a blank label.
        cityText.setText(city == null ? cityCode : city.getName());
        weatherText.setText("正在获取天气...");
        // Cleared so the previous city's values never sit beside the new city's name while
        // loading.
        temperatureText.setText("");
        windText.setText("");
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject weather;
                try {
                    // Any failure, network or parsing, is folded into null, which shows the
                    // failure text below.
                    weather = new WeatherApi().load(cityCode);
                } catch (Exception e) {
                    weather = null;
                }
                final JSONObject loaded = weather;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a late answer: if the user chose city A, then B before A's reply
                        // came, A's reply no longer matches B and is ignored; B's own refresh
                        // fills the views.
                        if (!cityCode.equals(CityPreferences.getCityCode())) {
                            return;
                        }
                        if (loaded == null) {
                            weatherText.setText("暂时无法获取天气");
                            return;
                        }
                        // Each field is read by key from the data object.
                        weatherText.setText(loaded.getString("weather"));
                        temperatureText.setText(loaded.getString("temperature"));
                        windText.setText(loaded.getString("wind"));
                    }
                });
            }
        });
    }

    /** The weather service: a city's weather today (weather, temperature, wind). */
    private static class WeatherApi extends BaseApi {

        @Override
        protected String getApiHost() {
            return "http://weizhang.api.example";
        }

        @Override
        protected String getSignKey() {
            return "";
        }

        JSONObject load(String cityCode) throws Exception {
            // The city code is URL-encoded as UTF-8 before being put in the query string.
            return httpGet("/api/open/weather.htm?cityCode=" + java.net.URLEncoder.encode(cityCode, "UTF-8")).getData();
        }
    }
}
