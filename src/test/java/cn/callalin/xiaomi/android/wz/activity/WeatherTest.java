/*
 * Checks the weather screen against weather rows seeded on the stub server and keyed by city code.
 * The screen starts on 北京 and shows that city's row once its load completes. Tapping the city name
 * starts the picker in select mode for a result. The City fed back through receiveResult then
 * drives a reload, a saved city code and a broadcast, unless it is the city already shown.
 * Broadcasts are read from the application's shadow, which records every intent sent.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.activity.ActivityWeather;
import cn.callalin.xiaomi.android.wz.config.WzConfig;
import stubserver.StubServerRule;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather screen: the chosen city's weather; a city picked there becomes the app's city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Provides the stub server whose "weather" list the screen reads.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Adds one day's weather for a city. Only the weather text differs between cities, so the
     * tests tell them apart by it.
     */
    private void weather(String cityCode, String weather) {
        JSONObject day = new JSONObject();
        day.put("cityCode", cityCode);
        day.put("weather", weather);
        day.put("temperature", "20~28℃");
        day.put("wind", "北风3级");
        server.server().list("weather").add(day);
    }

    /**
     * Builds the reply SelectCityActivity sends in select mode: a City parcel under the "city" key
     * with only code and name set.
     */
    private static Intent cityResult(String code, String name) {
        City city = new City();
        city.setCityCode(code);
        city.setName(name);
        return new Intent().putExtra("city", city);
    }

    @Test
    public void showsTheChosenCitysWeatherAndFollowsACityChange() throws Exception {
        weather("110000", "晴");
        weather("310000", "小雨");
        ActivityController<ActivityWeather> controller = Robolectric.buildActivity(ActivityWeather.class).setup();
        final ActivityWeather activity = controller.get();
        final TextView weatherText = (TextView) activity.findViewById(R.id.weather_text);
        // Weather arrives asynchronously, so the test polls the text instead of asserting right
        // after setup.
        waitUntil(() -> "晴".equals(weatherText.getText().toString()));
        assertEquals("北京", ((TextView) activity.findViewById(R.id.weather_city)).getText().toString());

        activity.findViewById(R.id.weather_city).performClick();
        // The picker is started for a result with select set to true, which puts it in its
        // single-city mode.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("select", false));
        // The result is delivered directly to the activity without building the picker. 310000
        // differs from the current city, so a change follows.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, cityResult("310000", "上海"));

        waitUntil(() -> "小雨".equals(weatherText.getText().toString()));
        // A changed city is saved in CityPreferences and in WzConfig.currentCityCode, and is
        // announced by a broadcast that carries the new code under city_code.
        assertEquals("310000", CityPreferences.getCityCode());
        assertEquals("310000", WzConfig.currentCityCode);
        Intent broadcast = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("cn.callalin.android.xiaomi.ACTION_CHANGE_CITY", broadcast.getAction());
        assertEquals("310000", broadcast.getStringExtra("city_code"));
    }

    /** Picking the city already chosen changes nothing: no broadcast goes out. */
    @Test
    public void pickingTheSameCityChangesNothing() throws Exception {
        weather("110000", "晴");
        ActivityWeather activity = Robolectric.buildActivity(ActivityWeather.class).setup().get();
        activity.findViewById(R.id.weather_city).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        // This is the same code as the current city, so the preference stays 110000 and no
        // broadcast is sent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, cityResult("110000", "北京"));

        assertEquals("110000", CityPreferences.getCityCode());
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void saysSoWhenTheWeatherCannotBeHad() throws Exception {
        // No weather rows are seeded, so no row exists for the city and the screen shows its
        // failure text.
        ActivityWeather activity = Robolectric.buildActivity(ActivityWeather.class).setup().get();
        final TextView weatherText = (TextView) activity.findViewById(R.id.weather_text);

        waitUntil(() -> "暂时无法获取天气".equals(weatherText.getText().toString()));
    }
}
