/*
 * Settings screen that attaches one click listener to each of its eight buttons (back, help,
 * about, join, update, clear, send and login) and hides the login button when no user is signed
 * in.
 */
package cn.callalin.xiaomi.android.activity;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.xiaomi.android.R;

public class ActivitySetting extends BaseActivity {
	@Override
	public String getStatName() {
		return "设置界面";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_5_settings);
		findViewById(R.id.buttonBack).setOnClickListener(new SettingBackClickListener(this));
		findViewById(R.id.buttonHelp).setOnClickListener(new HelpClickListener(this));
		findViewById(R.id.buttonAbout).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.buttonJoin).setOnClickListener(new JoinClickListener(this));
		findViewById(R.id.buttonUpdate).setOnClickListener(new UpdateClickListener(this));
		findViewById(R.id.buttonClear).setOnClickListener(new ClearClickListener(this));
		findViewById(R.id.buttonSend).setOnClickListener(new SendClickListener(this));
		// Hiding uses GONE, so the button also gives up its layout space; its listener is still
		// attached below, but a view that is gone cannot be clicked.
		if(AccountManager.getInstance().getCurrentUser() ==null){
			findViewById(R.id.buttonLogin).setVisibility(View.GONE);
		}
		findViewById(R.id.buttonLogin).setOnClickListener(new SettingLoginClickListener(this));
	}
	
	String[] webUrls = {"http://pages.example/e254952f17e9dc16be0069d322dc9b51", 
			"http://pages.example/44fdc27847b9965c269849f332cc17dd", "http://pages.example/de66a01a609e0dc7eb55dc662fd1e923" 
			};
}
