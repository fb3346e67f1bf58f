/*
 * Splash screen that shows a full-screen image while start-up work proceeds. onCreate starts two
 * background tasks through TaskExecutor, initializes the violation service and WeizhangInitializer
 * on the UI thread, then loads a start-up ad whose events reach SplashAdHandler and
 * SplashAdListener. saveShareImage copies a bundled image to the external cache once, and
 * onDestroy releases start-up resources.
 */
package cn.callalin.xiaomi.android.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.core.base.TaskExecutor;
import cn.callalin.android.core.cleanup.StartupResources;
import cn.callalin.android.core.utils.AdUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.weizhanglib.core.init.WeizhangInitializer;
import cn.callalin.sdk.weizhang.api.WeizhangService;
import cn.callalin.sdk.weizhang.api.WeizhangServiceFactory;
import cn.callalin.xiaomi.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartActivity extends BaseActivity {
	AdUtils adUtils;
	WeizhangService weizhangService;
	ImageView splashImage;
	/**
	 * Both flags start false and are not changed anywhere within this class itself.
	 */
	boolean adShowing = false;
	/**
	 * The handler is created with this activity and is passed to AdUtils in initAd.
	 */
	Handler handler = new SplashAdHandler(this);
	boolean dataLoaded = false;

	private void initAd() {
		adUtils = new AdUtils(this, handler);
		adUtils.setListener(new SplashAdListener(this));
        adUtils.loadStartUpAd();
	}

	final void saveShareImage() {
		// Without mounted external storage there is nowhere to write, so the copy is skipped
		// entirely.
		if(!Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)){
			return;
		}
		String path = getExternalCacheDir().getPath();
		
		try {
            File file = new File(path + File.separator + "share", "share_image.jpg");
            // The copy happens only while the file is absent, so later launches reuse the existing
            // image instead of writing it again.
            if(!file.exists()){
            	file.getParentFile().mkdirs();
            	InputStream inputStream = getAssets().open("share_image.jpg");
            	OutputStream outputStream = new FileOutputStream(file);
            	DisplayUtils.copyStream(inputStream, outputStream);
            }
        } catch (IOException e) {
        	e.printStackTrace();
        }  
	}
	
	@Override
	public String getStatName() {
		return "启动界面";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, so the no-title and fullscreen
		// settings are applied first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		TaskExecutor.execute(new SplashInitTask(this));
		weizhangService = WeizhangServiceFactory.getService();
		weizhangService.init();
		TaskExecutor.execute(new SplashDataTask(this));
		WeizhangInitializer.init();
		initAd();
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		splashImage = new ImageView(this);
		splashImage.setImageResource(R.drawable.splash_1080_1920_bg);
		splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		linearLayout.addView(splashImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The layout is built in code: a vertical LinearLayout filling the window, holding one
		// center-cropped image that also fills it.
		setContentView(linearLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Start-up resources are released only once the splash screen itself is destroyed.
		StartupResources.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
