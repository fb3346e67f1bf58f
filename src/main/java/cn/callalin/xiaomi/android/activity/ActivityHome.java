/*
 * Main screen that hosts the city and car panels through CityManager and CarInfoManager and reacts
 * to app-wide broadcasts. initView builds both managers, wires the two header buttons and
 * registers one receiver for six actions, and onDestroy unregisters it. Results from other screens
 * arrive in onActivityResult: request 11 changes the current city, and request 456 forwards a
 * chosen car model to EditCarsActivity. Back is routed to the city manager instead of closing the
 * screen.
 */
package cn.callalin.xiaomi.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.callalin.android.core.helper.ActivityHelper;
import cn.callalin.android.core.message_popup.MessageCenter3;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.AppInitUtils;
import cn.callalin.android.select.car.model.CarModel;
import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.manager.CarInfoManager;
import cn.callalin.xiaomi.android.manager.CityManager;
import cn.callalin.xiaomi.android.wz.activity.EditCarsActivity;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

public class ActivityHome extends FragmentActivity {

	/**
	 * A single receiver instance is registered in initView and unregistered in onDestroy, and both
	 * calls must use this same object.
	 */
	private BroadcastReceiver actionReceiver = new HomeActionReceiver(this);

	private ImageButton leftButton;
	private ImageButton rightButton;
	public CityManager cityManager;
	CarInfoManager carInfoManager;

	private void initView() {
		leftButton = (ImageButton) findViewById(R.id.buttonList);
		rightButton = (ImageButton) findViewById(R.id.buttonManage);
		// Both managers are created here during onCreate, so onResume and onKeyDown can use them
		// without null checks.
		carInfoManager = new CarInfoManager(this);
		cityManager = new CityManager(this);
		leftButton.setOnClickListener(new HomeLeftClickListener(this));
		rightButton.setOnClickListener(new HomeRightClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.callalin.android.xiaomi.ACTION_EDIT_CAR");
		filter.addAction("cn.callalin.android.xiaomi.ACTION_CHANGE_CAR_INFO");
		filter.addAction("cn.callalin.android.xiaomi.ACTION_CHANGE_CITY");
		filter.addAction("cn.callalin.android.xiaomi.ACTION_CHANGE_OTHER");
		filter.addAction("action_callalin_share");
		filter.addAction("action_chexian_edit_car");
		// The receiver stays registered until onDestroy, so it also fires while this screen is in
		// the background.
		registerReceiver(actionReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 11) {
				// 城市修改
				City city = data.getExtras().getParcelable("city");
				// Only a city that differs from the stored code triggers an update; picking the
				// current city again does nothing.
				if (city != null
						&& !city.getCityCode().equals(CityPreferences.getCityCode())) {
					// The new code is written both to preferences and to the WzConfig static, so
					// readers of either see the same city before cityManager is told to switch.
					CityPreferences.setCityCode(city.getCityCode());
					WzConfig.currentCityCode = city.getCityCode();
					cityManager.changeCity(city.getCityCode());
					// The city is switched even when offline; the toast only warns that there is
					// no connection.
					if (!AdCommonUtils.isNetworkAvailable()) {
						Toast.makeText(this, "无网络连接！", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (requestCode == 456) {
				CarModel carRecord = (CarModel) data
						.getSerializableExtra("__select_car_brand__");
				String carName = carRecord.getCarName();
				String carLogo = carRecord.getCarLogo();
				// Serial and brand ids are converted with String.valueOf, so EditCarsActivity
				// receives them as strings under serial_id and brand_id.
				String serialId = String.valueOf(carRecord.getSerialId());
				String brandId = String.valueOf(carRecord.getBrandId());
				Intent intent = new Intent(this, EditCarsActivity.class);
				intent.putExtra("car_name", carName);
				intent.putExtra("car_logo", carLogo);
				intent.putExtra("serial_id", serialId);
				intent.putExtra("brand_id", brandId);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_home);
		initView();
		MessageCenter3.getInstence().doMessage(this);
		AppInitUtils.initialize();
		ActivityHelper.getInstance().attach(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(actionReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		switch (keyCode) {
		// Returning true means the activity consumes Back instead of
		// finishing.
		case KeyEvent.KEYCODE_BACK:
			cityManager.back();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// 不恢复保存的状态
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the car panel each time the screen returns to the foreground, for example
		// after EditCarsActivity finishes.
		carInfoManager.refresh();
	}
}
