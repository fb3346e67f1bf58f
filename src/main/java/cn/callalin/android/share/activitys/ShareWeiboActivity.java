/*
 * Shows an editable share text and, on send, shares the text plus an image path through ShareSDK.
 * It uses Sina Weibo when the "type" extra is "1" and Tencent Weibo otherwise, and closes the
 * screen right after handing off.
 */
package cn.callalin.android.share.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.weibo.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class ShareWeiboActivity extends BaseActivity implements View.OnClickListener {
	private TextView cancelButton;
	private TextView sendButton;
	private EditText contentEdit;
	private ImageView imageView;

	private String type;
	private String url;

	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.cancel);
		sendButton = (TextView) findViewById(R.id.send);
		contentEdit = (EditText) findViewById(R.id.content);
		imageView = (ImageView) findViewById(R.id.image1);
	}

	private void setListeners() {
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	/**
	 * Needs the "type", "imagepath" and "content" extras. It writes into contentEdit, so initViews
	 * must run first.
	 */
	private void initData() {
		Intent intent = getIntent();
		type = intent.getExtras().getString("type");
		url = intent.getExtras().getString("imagepath");
		contentEdit.setText(intent.getExtras().getString("content"));
	}
	
	/**
	 * Attaches a SinaFollowListener carrying the "sinaFollowNames" extra, which may be null if the
	 * Intent lacks it.
	 */
	private void shareToSinaWeibo(String name, String imagePath){
		String[] sinaFollowNames = getIntent().getStringArrayExtra("sinaFollowNames");
		
		Platform mSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.text = name;
		sp.imagePath = imagePath;
		mSina.share(sp);
		mSina.setPlatformActionListener(new SinaFollowListener(this, sinaFollowNames, mSina));
		
		// The activity closes immediately; the share result is only seen by the platform listener.
		finish();
	}
	
	private void shareToTencentWeibo(String name, String imagePath){
		Platform mTencentWeibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.text = name;
		sp.imagePath = imagePath;
		mTencentWeibo.share(sp);
		
		finish();
	}

	@Override
	public String getStatName() {
		return "微博分享";
	}

	@Override
	public void onClick(View v) {
		// Every view other than cancel is treated as send.
		if (Integer.valueOf(v.getId()) == R.id.cancel) {
			ShareWeiboActivity.this.finish();
		} else {
			// A missing type or image path shows an error toast and keeps the screen open.
			if(type != null && url != null && contentEdit.getText().toString() != null){
				if("1".equals(type)){
					shareToSinaWeibo(contentEdit.getText().toString(), url);
				}else{
					shareToTencentWeibo(contentEdit.getText().toString(), url);
				}
			}else{
				Toast.makeText(this, "分享数据有误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_weibo_activity);
		initViews();
		initData();
		setListeners();
	}
}
