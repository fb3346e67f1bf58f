/*
 * Shows whether two sharing accounts are bound and opens each account's detail or binding flow.
 * refreshBindingStatus stores each bound nickname as the tag of its TextView, or null when
 * unbound. onClick reads that tag: a nickname opens ShareSettingDetail under request code 123456,
 * and null starts ShareRequestUtil.bind. A RESULT_OK under that code refreshes the status.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.weibo.R;

/**
 * 分享设置
 */
public class ShareSetting extends Activity implements View.OnClickListener {
	private TextView sinaText;
	private TextView qqText;
	private TextView renrenText;

	/**
	 * Re-finds the views on every call. Only two account keys are queried, and renrenText is only
	 * looked up here.
	 */
	final void refreshBindingStatus() {
		this.sinaText = (TextView) findViewById(R.id.share_txt_sina);
		this.qqText = (TextView) findViewById(R.id.share_txt_qq);
		this.renrenText = (TextView) findViewById(R.id.share_txt_renren);
		String sinaTxt = ShareRequestUtil.getBoundNickName("jiakaobaodian-sina");
		String qqTxt = ShareRequestUtil.getBoundNickName("jiakaobaodian-qq");
		if (cn.callalin.android.core.utils.AdCommonUtils.isNotEmpty(sinaTxt)) {
			this.sinaText.setText("已绑定");
			this.sinaText.setTag(sinaTxt);
		} else {
			this.sinaText.setText("未绑定");
			this.sinaText.setTag(null);
		}
		if (cn.callalin.android.core.utils.AdCommonUtils.isNotEmpty(qqTxt)) {
			this.qqText.setText("已绑定");
			this.qqText.setTag(qqTxt);
		} else {
			this.qqText.setText("未绑定");
			this.qqText.setTag(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code matches the one onClick uses to open the detail screen.
		if (requestCode == 123456 && resultCode == RESULT_OK) {
			refreshBindingStatus();
		}
	};

	@Override
	public void onClick(View v) {
		// A null user means the tapped account is unbound, which sends the click to the binding
		// branch below.
		String user = null;
		String type = null;
		if (v.getId() == R.id.top_back) {
			finish();
			return;
		} else if (v.getId() == R.id.share_setting_qq) {
			user = (String) qqText.getTag();
			type = "jiakaobaodian-qq";
		} else if (v.getId() == R.id.share_setting_renren) {
			user = (String) renrenText.getTag();
			type = "jiakaobaodian-renren";
		} else if (v.getId() == R.id.share_setting_sina) {
			user = (String) sinaText.getTag();
			type = "jiakaobaodian-sina";
		}
		Intent intent = new Intent(this, ShareSettingDetail.class);
		// The back button returns right after finish(), so it never reaches bind with a null
		// type.
		if (user != null) {
			intent.putExtra("__nick_name__", user);
			intent.putExtra("__weibo_type__", type);
			startActivityForResult(intent, 123456);
		} else {
			// 执行相关动作
			ShareRequestUtil.bind(type, this, new BindCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_setting);
		findViewById(R.id.top_back).setOnClickListener(this);
		findViewById(R.id.share_setting_qq).setOnClickListener(this);
		findViewById(R.id.share_setting_renren).setOnClickListener(this);
		findViewById(R.id.share_setting_sina).setOnClickListener(this);
		// Must run before any click, because onClick reads the tags from the text view fields set
		// here.
		refreshBindingStatus();
	}
}
