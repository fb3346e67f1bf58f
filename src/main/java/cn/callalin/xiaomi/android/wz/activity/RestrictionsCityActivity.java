/*
 * Lets the user pick a city that has restrictions and returns it to the caller. initData shows a
 * loading dialog and queues LoadRestrictionCitiesTask. handleMessage then either reports failure
 * or stores the list and attaches RestrictionCityAdapter. A tap copies the chosen XianxingEntity's
 * name and code into a City and ends the screen with RESULT_OK.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.base.TaskExecutor;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.weizhanglib.entity.XianxingEntity;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.view.LoadingDialog;

import java.util.List;

public class RestrictionsCityActivity extends BaseActivity implements
	android.widget.AdapterView.OnItemClickListener {

	@Override
	public String getStatName() {
		return "限行城市";
	}

	/**
	 * Null until a non-failure message arrives, and onItemClick ignores taps while it is empty.
	 */
	List cities;
	public BaseAdapter cityAdapter = new RestrictionCityAdapter(this);
	private ListView cityListView = null;
	private LoadingDialog loadingDialog;
	Handler handler = null;

	/**
	 * Builds one full-width list row with a selector background and resource paddings, and no
	 * right padding.
	 */
	final TextView createCityItemView() {
		Resources res = getResources();
		TextView v= new TextView(this);
		v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		v.setBackgroundDrawable(res
				.getDrawable(R.drawable.selector_item_color));
		v.setTextColor(res.getColor(R.color.color_item_text_addcity));
		v.setTextSize(16);
		v.setGravity(Gravity.CENTER_VERTICAL);
		v.setPadding((int)res.getDimension(R.dimen.paddingLeft_20),
				(int)res.getDimension(R.dimen.paddingTop_15), 0
				,		(int)res.getDimension(R.dimen.paddingBottom_15));
		return v;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restrictions_city);
	}

	@Override
	protected void initViews() {
		setTitleText("选择城市");
		handler = new Handler(this);
		cityListView = (ListView) findViewById(R.id.lv_citys);
		cityListView.setOnItemClickListener(this);
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void initData() {
		loadingDialog.setMessage("请稍后..");
		loadingDialog.show();
		TaskExecutor.execute(new LoadRestrictionCitiesTask(this));
	}

	@Override
	public boolean handleMessage(Message message) {
		// -1 is the failure code: the dialog is closed, a toast is shown and cities is left
		// untouched.
		if (message.what == -1) {
			loadingDialog.dismiss();
			showToast("未能获取限行城市");
			return false;
		} else {
			loadingDialog.dismiss();
			cities = (List) message.obj;
			cityListView.setAdapter(cityAdapter);
		}
		// Non-failure messages are also passed on to BaseActivity's handleMessage.
		return super.handleMessage(message);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!AdCommonUtils.isEmpty(cities)) {
		// The row position is used directly as an index into cities.
		XianxingEntity entity = (XianxingEntity) cities.get(position);
		City city = new City();
		city.setName(entity.getCityName());
		city.setCityCode(entity.getCityCode());
		Intent intent = new Intent();
		intent.putExtra("city", city);
		// The type is returned as well, while RestrictionRemindActivity's onActivityResult reads
		// only the city extra.
		intent.putExtra("type", entity.getType());
		/** 设置返回结果 */
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
    }
}
