/*
 * Takes a serialized ShareParams from the intent and fills in empty text from ShareConfig, or else
 * from defaultText. It then optionally swaps the image path for a prepared one and wires six
 * platform buttons and a cancel button to listener objects. All platform buttons share one
 * PlatformListener built around this activity. showMessage posts toasts to the main looper, so it
 * can be called from callback threads.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.share.model.ShareParams;
import cn.callalin.android.weibo.R;
import cn.sharesdk.framework.PlatformActionListener;

public class ShareSDKUIActivity extends Activity {

	int icon;
	/*** UI主线程 */
	Handler handler;

	/**
	 * 设置各分享按钮
	 * @param context
	 * @param shareParams
	 */
	private void setupShareButtons(final Context context,
			final ShareParams shareParams) {
		// One listener instance is created and given to all six platform buttons.
		final PlatformActionListener listener = createListener(context,
				shareParams);
		// If preparing the image path throws, the original path stays in shareParams and the
		// buttons are still wired.
		if (shareParams.convertImage) {
			try {
				shareParams.imagePath = ShareConfig.prepareImagePath(context,
						shareParams.imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		findViewById(R.id.share_qq_friend).setOnClickListener(
				new QqFriendListener(this, shareParams, listener));
		findViewById(R.id.share_qq_weibo).setOnClickListener(
				new QqWeiboListener(this, shareParams, listener));
		findViewById(R.id.share_qzone).setOnClickListener(
				new QzoneListener(this, shareParams, listener));
		findViewById(R.id.share_sina_weibo).setOnClickListener(
				new SinaWeiboListener(this, shareParams, listener));
		findViewById(R.id.share_weixin).setOnClickListener(
				new WeixinListener(this, shareParams, listener));
		findViewById(R.id.share_weixin_friend).setOnClickListener(
				new WeixinFriendListener(this, shareParams, listener));
		findViewById(R.id.share_cancel).setOnClickListener(
				new CancelListener(this));
	}

	/**
	 * 显示信息
	 */
	final void showMessage(final String text){
		// handler is bound to the main looper in onCreate, so this may be called from any thread,
		// but only after onCreate has run.
		handler.post(new ToastRunnable(this, text));
	}

	private PlatformActionListener createListener(Context context,
			ShareParams holder) {
		return new PlatformListener(this, holder);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_share_ui);
		handler = new Handler(Looper.getMainLooper());
		Intent intent = getIntent();
		ShareParams holder = (ShareParams) intent
				.getSerializableExtra("share_params");
		// The ShareParams extra must be present. Empty text falls back first to ShareConfig's
		// configured text, then to the params' defaultText.
		if (cn.callalin.android.core.utils.AdCommonUtils.isEmpty(holder.text)) {
			String text = ShareConfig.getShareText();
			if (cn.callalin.android.core.utils.AdCommonUtils.isEmpty(text)) {
				holder.text = holder.defaultText;
			} else {
				holder.text = text;
			}
		}
		this.icon = intent.getIntExtra("share_icon_id", -1);
		// 初始化分享到界面布局
		this.setupShareButtons(this, holder);
	}

}
