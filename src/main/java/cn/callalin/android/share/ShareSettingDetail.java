/*
 * Shows the bound nickname passed in the intent and wires the confirm button to a listener that
 * receives the account type from the "__weibo_type__" extra. The back button gets its own
 * listener.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.callalin.android.weibo.R;

public class ShareSettingDetail extends Activity{
	@SuppressWarnings("unused")
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_setting_detail);
		String nickName = getIntent().getStringExtra("__nick_name__");
		final String weiboType = getIntent().getStringExtra("__weibo_type__");
		((TextView)findViewById(R.id.share_setting_detail_txt)).setText(nickName);
		findViewById(R.id.share_setting_detail_btn).setOnClickListener(new DetailConfirmListener(this, weiboType));
		findViewById(R.id.top_back).setOnClickListener(new DetailBackListener(this));
	}
}
