/*
 * Shows a fixed car-insurance page whose only action is a service button. That button dials the
 * number PhoneCallManager finds for the OVER_ONE_HUNDRED_MM_PHONE type, passing the same type
 * value as the event name.
 */
package cn.callalin.android.common.chexianjisuan;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.core.phone.PhoneCallManager;

public class CheXianJiSuanStepSpecial extends BaseLayoutActivity implements View.OnClickListener {

	private void initUI() {
		setTitleText("车险计算");
		View button = findViewById(R.id.btn_service);
		button.setOnClickListener(this);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState, View rootView) {
		initUI();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chexian_jisuan_special;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_service) {
			PhoneCallManager phoneCallManager = PhoneCallManager.getInstance();
			// The same constant value is used both to look up the number and as the event name
			// passed to dial.
			phoneCallManager.dial(phoneCallManager.findPhone(InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE.getValue()), InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE.getValue());
		}
	}
}
