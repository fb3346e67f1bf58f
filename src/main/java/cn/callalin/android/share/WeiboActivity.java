/*
 * Runs a server-mediated Weibo authorization and, in share mode, uploads and posts content.
 * onCreate builds the progress dialog and the JavaScript-enabled WebView, then starts a
 * LoginThread. initData reads the Intent into a WeiboShareData and calls requestAuthorize, which
 * asks the login endpoint for either an "already authorized" reply or an authorization page to
 * load in the WebView. handleCallbackUrl stores the token and other fields from the callback URL.
 * Bind mode then broadcasts onWeiboBindAction and closes; share mode goes uploadShareContent →
 * submitShare. Every failure path shows a toast-style error through the main-looper handler and
 * finishes the activity.
 */
package cn.callalin.android.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;
import cn.callalin.android.weibo.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WeiboActivity extends Activity {

	/**
	 * Sent as "rescode" with the upload. It comes from the "identifying-code" extra, or is
	 * computed from the image bytes when that extra is empty.
	 */
	private String identifyingCode;
	/**
	 * When true, the flow stops once authorization succeeds and broadcasts onWeiboBindAction
	 * instead of uploading anything.
	 */
	private boolean bindMode;
	ProgressDialog progressDialog;
	private WeiboShareData shareData;
	WebView webView;
	private Handler handler;
	/**
	 * Rebuilt from the login response's "replace" object on each authorization request; it stays
	 * null when the response has none.
	 */
	HashMap replaceMap;

	final void showProgress(final String msg) {
		runOnUiThread(new ShowProgressTask(this, msg));
	}

	/**
	 * checkImage false posts an empty body, because nothing is written to output. If the server
	 * then answers result=false, the method calls itself once with checkImage true, which sends a
	 * multipart body (image present) or a form body (no image). A true result passes the returned
	 * "data" to submitShare.
	 */
	final void uploadShareContent(boolean checkImage) {
		showProgress("分享中，请稍候...");
		StringBuilder url = new StringBuilder("http://api.example/weibo/upload.ashx");
		UrlParamBuilder.appendParams(url, "", null, true, null);
		// The sign covers the URL with the common parameters already appended, so it must be
		// computed after appendParams and added as the last parameter.
		String sign = ShareRequestUtil.sign(Uri.parse(url.toString()), "SIGN_KEY_PLACEHOLDER");
		url.append("&sign=").append(sign);
		HttpClient httpClient = ShareRequestUtil.createHttpClient(WeiboActivity.this);
		HttpPost httpPost = new HttpPost(url.toString());
		// Initial capacity is 50 << 10 = 51200 bytes; the stream grows if the image is larger.
		ByteArrayOutputStream output = new ByteArrayOutputStream(50 << 10);

		ParamBuilder params = new ParamBuilder();
		params.add("im", AdCommonUtils.getDeviceId());
		params.add("pr", CallalinConfig.getContext().getResources().getString(R.string.product));
		params.add("token", shareData.getToken());
		params.add("rescode", identifyingCode);
		try {
			if (checkImage) {
				if (shareData.getImage() != null) {
					ShareRequestUtil.writeParams(output, params);
					// writeParams is called before the Content-Type is set. The boundary given
					// here must match the one ShareRequestUtil uses when writing the parts.
					httpPost.setHeader("Content-Type", "multipart/form-data; boundary=7cd4a6d158c");
					ShareRequestUtil.writeImage(output, shareData.getImage());
				} else {
					httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
					byte[] postBytes = ShareRequestUtil.toFormBody(params).getBytes("UTF-8");
					output.write(postBytes);
				}
			}
			byte[] content = output.toByteArray();
			output.close();
			httpPost.setEntity(new ByteArrayEntity(content));
			HttpResponse resp = httpClient.execute(httpPost);
			StatusLine status = resp.getStatusLine();
			int statusCode = status.getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				throw new HttpStatusException(String.format(status.toString()), statusCode);
			}

			String json = EntityUtils.toString(resp.getEntity());
			JSONObject result = new JSONObject(json);
			if (result.optBoolean("result")) {
				submitShare(result.optString("data"));
			} else {
				if (checkImage) {
					showError("上传内容失败，请稍候再试！");
					Log.i("info", "upLoadErr: " + result.optString("message"));
					finish();
				} else {
					uploadShareContent(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			showError("上传内容失败，请稍候再试！");
			finish();
		}
	}

	final void setWebViewVisible(boolean visibility) {
		runOnUiThread(new SetWebViewVisibleTask(this, visibility));
	}

	/**
	 * Posts through the main-looper handler, so this can be called from the upload and login
	 * background threads.
	 */
	final void showError(String msg) {
		handler.post(new ShowErrorTask(this, msg));
	}

	/**
	 * Example: "cb?token=abc&nickname=n&foo=1" sets token abc and nickname n, and leaves {foo=1}
	 * as extra params. Values are stored exactly as they appear in the URL.
	 */
	final void handleCallbackUrl(String url) {
		try {
			if (bindMode) {
				showProgress("加载中，请稍后...");
			} else {
				showProgress("分享中，请稍候...");
			}
			// With no "?", indexOf returns -1, so the whole URL is treated as the query.
			String query = url.substring(url.indexOf("?") + 1);
			String[] params = query.split("&");
			HashMap map = new HashMap();
			for (String param : params) {
				String[] paramSplit = param.split("=");
				// Pairs without "=" or with extra "=" signs (such as "a=b=c") are silently
				// dropped.
				if (paramSplit.length == 2) {
					if ("token".equals(paramSplit[0])) {
						shareData.setToken(paramSplit[1]);
					} else if ("nickname".equals(paramSplit[0])) {
						shareData.setNickName(paramSplit[1]);
					} else if ("website".equals(paramSplit[0])) {
						shareData.setWebsite(paramSplit[1]);
					} else {
						map.put(paramSplit[0], paramSplit[1]);
					}
				}
			}
			shareData.setExtraParams(map);
			// 保存认证信息
			shareData.save();
			if (bindMode) {// 绑定模式,返回
				CallalinConfig.getContext().sendBroadcast(new Intent("onWeiboBindAction"));
				finish();
			} else { // 分享模式,上传内容
				// Uploading does network I/O, so it runs on its own thread rather than on the
				// caller's.
				new UploadThread(this).start();
			}
		} catch (Exception e) {
			if (bindMode) {
				showError("绑定失败，请稍候再试！");
			} else {
				showError("分享失败，请稍候再试！");
			}
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Posts the resource id returned by the upload together with the message text. Success
	 * dismisses the dialog and closes the activity.
	 */
	private void submitShare(String resource) {
		try {
			HttpClient httpClient = ShareRequestUtil.createHttpClient(this);
			StringBuilder url = new StringBuilder("http://api.example/weibo/submit.ashx");
			url.append("?token=").append(shareData.getToken());
			// Only the message is URL-encoded; token and resource are appended as received.
			url.append("&message=").append(AdCommonUtils.urlEncode(shareData.getContent(), "UTF-8"));
			url.append("&resource=").append(resource);
			UrlParamBuilder.appendParams(url, "", null, true, null);
			String sign = ShareRequestUtil.sign(Uri.parse(url.toString()), "SIGN_KEY_PLACEHOLDER");
			url.append("&sign=").append(sign);
			HttpGet httpGet = new HttpGet(url.toString());
			HttpResponse resp = httpClient.execute(httpGet);
			StatusLine status = resp.getStatusLine();
			int statusCode = status.getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				throw new HttpStatusException(String.format(status.toString()), statusCode);
			}
			String json = EntityUtils.toString(resp.getEntity());
			JSONObject result = new JSONObject(json);
			if (result.optBoolean("result")) {
				handler.post(new DismissProgressTask(this));
				if (!isFinishing()) {
					progressDialog.dismiss();
					finish();
				}
			} else {
				showError("分享失败，请稍候再试！");
				Log.i("info", "back" + json);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showError("分享失败，请稍候再试！");
			finish();
		}
	}

	/**
	 * Blocking network call; it is reached from initData, so it must not run on the UI thread.
	 */
	private void requestAuthorize(final String type) {
		// 请求认证信息
		try {
			StringBuilder url = new StringBuilder("http://api.example/weibo/login.ashx");
			url.append("?website=").append(type);
			url.append("&token=").append(shareData.getToken());
			shareData.appendExtraParams(url);
			// 追加公共参数并对请求的URL签名
			UrlParamBuilder.appendParams(url, "", null, true, null);
			String sign = ShareRequestUtil.sign(Uri.parse(url.toString()), "SIGN_KEY_PLACEHOLDER");
			url.append("&sign=").append(sign);
			String back = cn.callalin.android.core.utils.HttpUtils.httpGet(url.toString());
			JSONObject result = new JSONObject(back);
			if (result.optBoolean("result")) {
				String message = result.optString("data");
				// The server signals an existing authorization by a plain-text "data" containing
				// this phrase. Otherwise "data" is read as an object.
				if (message != null && message.contains("您已授权")) {
					if (!bindMode)
						uploadShareContent(false);
					else {
						CallalinConfig.getContext().sendBroadcast(new Intent("onWeiboBindAction"));
						finish();
					}
				} else {
					// If "data" is not an object, responseData is null, and the exception lands in
					// the catch block with the authorization error.
					JSONObject responseData = result.optJSONObject("data");
					JSONObject replace = responseData.optJSONObject("replace");

					// 保存替换信息
					if (replace != null) {
						Iterator<String> keys = replace.keys();
						replaceMap = new HashMap();
						while (keys.hasNext()) {
							String key = keys.next();
							String value = replace.getString(key);
							replaceMap.put(key, value);
						}
					}

					String authorizeurl = responseData.optString("authorize");
					// Only an absolute http(s) URL is loaded. Anything else skips the page and
					// uploads with the stored token.
					if (authorizeurl != null && authorizeurl.startsWith("http")) {
						setWebViewVisible(true);
						// a WebView is driven from the main thread only
						final String pageUrl = authorizeurl;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webView.loadUrl(pageUrl);
							}
						});
					} else {
						uploadShareContent(false);
					}
				}
			} else {
				Log.i("info", "msg: " + result.optString("message") + " code: " + result.optInt("errcode"));
				showError("申请授权失败，请稍后再试！");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showError("申请授权失败，请稍后再试！");
			finish();
		}
	}

	final void initData() {
		Intent intent = getIntent();
		String type = intent.getStringExtra("_type__");
		bindMode = intent.getBooleanExtra("bindBlog", false);
		identifyingCode = intent.getStringExtra("identifying-code");
		byte[] image = intent.getByteArrayExtra("_image__");
		// Falls back to a code derived from the image bytes, so a caller may omit the extra.
		if (AdCommonUtils.isEmpty(identifyingCode)) {
			identifyingCode = ShareRequestUtil.computeResourceCode(image);
		}
		String content = intent.getStringExtra("_content__");
		shareData = new WeiboShareData(type);
		shareData.setImage(image);
		shareData.setContent(content);

		// Authorization always comes first; uploading depends on the token it produces.
		requestAuthorize(type);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog is handled by ProgressCancelListener; touching outside it does not
		// cancel.
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		showProgress("加载中，请稍候...");

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		// enable javascript
		settings.setJavaScriptEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new AuthWebViewClient(this));
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must be called before setContentView or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent);
		setContentView(R.layout.weibo_main);
		// Bound to the main looper so error tasks posted from background threads run on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper());
		// initUI must run before the LoginThread starts, so progressDialog and webView exist
		// before background code touches them.
		initUI();

		new LoginThread(this).start();
	}
}
