/*
 * Weather details screen built around a WeatherManager created in onCreate. When the city picker
 * returns with request code 11, it stores the new city, refreshes the weather and broadcasts the
 * change.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.manager.WeatherManager;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

public class ActivityWeather extends BaseActivity {
	private WeatherManager weatherManager;
	
	@Override
	public String getStatName() {
		return "天气界面";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 11){
			//城市修改
			City city = data.getExtras().getParcelable("city");
			// The null check comes first, so a null city is skipped
			// rather than dereferenced.
			if(city!=null && !CityPreferences.getCityCode().equals(city.getCityCode()) && !city.getCityCode().equals(CityPreferences.getCityCode())){
				CityPreferences.setCityCode(city.getCityCode());
				WzConfig.currentCityCode =city.getCityCode();
				// weatherManager was set in onCreate, which runs before any result is delivered to
				// this activity.
				weatherManager.refreshWeather();
				// ActivityHome registers for this action, so the home screen learns of the city
				// change from this broadcast, with the new code under city_code.
				Intent intent = new Intent("cn.callalin.android.xiaomi.ACTION_CHANGE_CITY");
				intent.putExtra("city_code", city.getCityCode());
				sendBroadcast(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_7_weather_details);
		weatherManager = new WeatherManager(this);
	}
}
