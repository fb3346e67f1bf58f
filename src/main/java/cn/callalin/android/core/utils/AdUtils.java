/*
 * Runs an HTML ad inside an activity and answers the page's requests. loadAd inflates the ad
 * layout, reads a stored network-first flag for that ad, and loads the ad URL into a WebView that
 * exposes this object to page script. handleCallalinUri turns each request URI into a reply
 * string, dispatching on its path (or on the storage authority) to show, navigate, close, persist
 * settings, or raise toasts, alerts, dialogs, phone pickers and calls. adView, webView and
 * toolBarLayout are set only during loading, so a load must come before show, refreshBottomBtn or
 * any view-touching request. isAdLoaded works apart from the view: it checks a cached JSON
 * schedule against the current date and hour.
 */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.R;
import cn.callalin.android.core.phone.PhoneCallManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils {
	/**
	 * When true, every /show request posts an AutoCloseTask after delayTime, and show skips its
	 * own timeout-based hide task.
	 */
	private boolean autoClose;
	/**
	 * Delay in milliseconds, passed straight to Handler.postDelayed.
	 */
	private int delayTime;
	/**
	 * Root of the inflated ad layout; null until loadAd runs, which destoryAdView checks before
	 * removing it.
	 */
	private View adView;
	LinearLayout toolBarLayout;
	Activity context;
	protected WebView webView;
	ProgressBar progress;
	/**
	 * Alerts and the delayed close/hide tasks are posted here, so they run on this handler's
	 * looper rather than inside the request handling.
	 */
	Handler handler;
	/**
	 * Set true each time a dialog or phone picker is shown; nothing in this class resets it.
	 */
	boolean showDialog;

	/**
	 * Network-first flag for the current ad, loaded with a default of true and persisted whenever
	 * the page sends /networkmode.
	 */
	private boolean netFirst;
	/**
	 * Preference key built as baseUrl + "#adid=" + adId, so each ad id on each base URL keeps its
	 * own network-first setting.
	 */
	private String netWorkFirstKey;
    /**
     * Optional; when null, /show falls back to show() and click/close events are simply not
     * reported.
     */
    AdListener listener;
	private static final String CHA_PING_URL = "http://applet.adhost.example/product/chaping.adhost.example/";
	private static final String START_UP_URL = "http://applet.adhost.example/product/startup.adhost.example/";
	private static final String NET_SHARE_NAME = "CallalinShareName";

	public AdUtils(Activity context, Handler handler) {
		// No auto-close and a zero delay.
		this(context, handler, false, 0);
	}

	public AdUtils(Activity context, Handler handler, boolean autoClose, int delayTime) {
		this.context = context;
		this.handler = handler;
		this.autoClose = autoClose;
		this.delayTime = delayTime;
	}

    /**
     * The reply is the request's callback with "$context" removed, or "" when there is no
     * callback; for example a /close request with callback "cb($context)" returns "cb()". Path
     * "/hostinfo" is tested before the storage authority, so it wins when both match.
     */
    final String handleCallalinUri(Uri uri) {
        Log.e("info", "handel aduri: " + uri.toString());
        String mid;
        String callback = null;
        String authority = uri.getAuthority();
        String method = uri.getPath();
        callback = uri.getQueryParameter("callback");
        if ("/hostinfo".equals(method)) {
            try {
                mid = uri.getQueryParameter("name");
                // For any other name, callback is returned unchanged, so this branch can return
                // null instead of "".
                if ("callalin.version".equals(mid)) {
                    if (AdCommonUtils.isNotEmpty(callback)) {
                        JSONObject value = new JSONObject();
                        value.put(mid, 4.0);
                        JSONObject variable = new JSONObject();
                        variable.put("value", value.toString());
                        // The "$context" placeholder receives a JSON object whose "value" field
                        // holds the serialized version object as a string.
                        mid = callback.replace("$context", variable.toString());
                    } else {
                        // Without a callback the bare version string becomes the reply.
                        mid = "4.2";
                    }
                    callback = mid;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Host info replies skip the "$context" cleanup below
            return callback;
        } else if ("approot.storage".equals(authority)) {
            if ("/set".equals(method)) {
                mid = uri.getQueryParameter("key");
                String val = uri.getQueryParameter("value");
                // Page storage uses the "callalin_storage_share_name" store, separate from the
                // store holding network-first flags.
                AdCommonUtils.putString("callalin_storage_share_name", mid, val);
            }
        } else if ("/show".equals(method)) {
            mid = uri.getQueryParameter("toolbar");
            String timeout = uri.getQueryParameter("timeout");
            if (listener != null) {
                // Long.parseLong throws NumberFormatException when timeout is missing or not
                // numeric; this branch has no try, so the exception reaches the caller.
                listener.onShow(Boolean.parseBoolean(mid), Long.parseLong(timeout));
            } else {
                show(Boolean.parseBoolean(mid), Long.parseLong(timeout));
            }
            // Scheduled whether the listener or show() handled the request.
            if (autoClose) {
                handler.postDelayed(new AutoCloseTask(this), delayTime);
            }
        } else if ("/open".equals(method)) {
            mid = uri.getQueryParameter("url");
            String target = uri.getQueryParameter("target");
            String showTBar = uri.getQueryParameter("toolbar");
            // "_blank" opens the URL outside the ad and counts as a click; any other target
            // navigates the ad WebView itself and sets the toolbar from the toolbar parameter,
            // which Boolean.parseBoolean treats as false when absent.
            if ((target != null) && ("_blank".equals(target))) {
                String title = uri.getQueryParameter("title");
                AdCommonUtils.openUrl(context, mid);
                if (listener != null) {
                    listener.onAdClick();
                }
            } else {
                webView.loadUrl(mid);
                if (Boolean.parseBoolean(showTBar)) {
                    toolBarLayout.setVisibility(View.VISIBLE);
                } else {
                    toolBarLayout.setVisibility(View.GONE);
                }
            }
        } else if ("/close".equals(method)) {
            // Both /close and /destory remove the view and report the close.
            destoryAdView(true);
        } else if ("/destory".equals(method)) {
            destoryAdView(true);
        } else if (!("/setting".equals(method) || "/changemode".equals(method))) {
            if ("/networkmode".equals(method)) {
                mid = uri.getQueryParameter("mode");
                if ("networkfirst".equals(mid)) {
                    this.netFirst = true;
                } else {
                    this.netFirst = false;
                }
                // Any mode other than "networkfirst" stores false; the next initAdWebView for the
                // same ad key reads this value.
                AdCommonUtils.putBoolean("CallalinShareName", this.netWorkFirstKey, this.netFirst);
            } else if ("/toolbar".equals(method)) {
                String enableStr = uri.getQueryParameter("enable");
                // A missing or unparsable enable value counts as false and hides the toolbar.
                if (AdCommonUtils.parseBoolean(enableStr, false)) {
                    toolBarLayout.setVisibility(View.VISIBLE);
                } else {
                    toolBarLayout.setVisibility(View.GONE);
                }
            } else if ("/callphone".equals(method)) {
                String title = uri.getQueryParameter("title");
                String event = uri.getQueryParameter("event");
                // Labels and phones are paired by position, the first label with the first phone.
                List<String> labels = uri.getQueryParameters("label");
                List<String> phones = uri.getQueryParameters("phone");
                showCallPhone(title, event, labels, phones);
            } else if ("/alert".equals(method)) {
                String message = uri.getQueryParameter("message");
                String title = uri.getQueryParameter("title");
                // The alert is posted to the handler instead of being built here.
                handler.post(new AlertTask(this, message, title));
            } else if ("/toast".equals(method)) {
                String message = uri.getQueryParameter("message");
                // Skipped while the activity is finishing.
                if (!context.isFinishing()) {
                    AdCommonUtils.showToast(message);
                }
            } else if ("/dialog".equals(method)) {
                String message = uri.getQueryParameter("message");
                String action = uri.getQueryParameter("action");
                String cancel = uri.getQueryParameter("cancel");
                String title = uri.getQueryParameter("title");
                showMyDialog(title, message, action, cancel);
            } else if ("/dialphone".equals(method)) {
                String event = uri.getQueryParameter("event");
                String phone = uri.getQueryParameter("phone");
                Log.i("info", phone + "----" + event);
                // Dials at once with no picker dialog, then reports a click like an external open.
                PhoneCallManager.getInstance().callPhone(phone, event);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }
        if (AdCommonUtils.isEmpty(callback)) {
            return "";
        }
        return callback.replace("$context", "");
    }

    /**
     * Hides the top panel and removes the second child of the web_main frame before wiring the
     * bottom WebView. initToolBar runs before loadUrl, so toolBarLayout is set before the page can
     * send /open or /toolbar.
     */
    private void initAdWebView(String url) {
        adView.findViewById(R.id.panel_top).setVisibility(View.GONE);
        ((FrameLayout) adView.findViewById(R.id.web_main)).removeViewAt(1);
        // url here is the per-ad preference key, not the address being loaded.
        netFirst = AdCommonUtils.getBoolean(NET_SHARE_NAME, url, true);
        StringBuilder sb = new StringBuilder(url);
        // The version appended here is the same "4.3" that getVersion returns.
        UrlParamBuilder.appendParams(sb, "4.3", null, false, null);
        Log.i("info", "ad load url:------" + sb.toString());
        this.progress = ((ProgressBar) adView.findViewById(R.id.webview_progress));
        this.webView = ((WebView) adView.findViewById(R.id.web_view_bottom));
        this.webView.setVisibility(View.VISIBLE);
        // Below API 17 the page's script could call every public method of this object, reflection
        // included; from 17 on only methods marked @JavascriptInterface are open to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            this.webView.addJavascriptInterface(this, "callalin");
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            this.webView.addJavascriptInterface(this, "mcwebcore");
        AdCommonUtils.setupWebView(this.webView, netFirst);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(new AdWebViewClient(this));
        this.webView.setWebChromeClient(new AdWebChromeClient(this));
        initToolBar();
        this.webView.loadUrl(sb.toString());
    }

    /**
     * Each toolbar button gets a listener holding this instance; the buttons come from adView, so
     * it must already be inflated.
     */
    private void initToolBar() {
        this.toolBarLayout = ((LinearLayout) adView.findViewById(R.id.html_tool_bar));
        adView.findViewById(R.id.btn_left).setOnClickListener(new LeftButtonClickListener(this));
        adView.findViewById(R.id.btn_right).setOnClickListener(new RightButtonClickListener(this));
        adView.findViewById(R.id.btn_refresh).setOnClickListener(new RefreshButtonClickListener(this));
        adView.findViewById(R.id.btn_close).setOnClickListener(new CloseButtonClickListener(this));
    }

    /**
     * Each call inflates a fresh layout. For example, loadChaPingAd(7) uses CHA_PING_URL +
     * "#adid=7" both as the key for the stored flag and as the base of the load URL.
     */
    private void loadAd(String baseUrl, int adId) {
        this.adView = View.inflate(this.context, R.layout.html5_web_view, null);
        this.netWorkFirstKey = baseUrl + "#adid=" + adId;
        initAdWebView(this.netWorkFirstKey);
    }

    /**
     * With no labels the list is empty and only a toast appears. Otherwise the dialog cannot be
     * cancelled by back or outside touch, so it closes only through a phone row or the cancel
     * button, whose listeners receive the dialog.
     */
    private void showCallPhone(String title, String event, List<String> labels, List<String> phones) {
        List<PhoneEntry> phoneList = new ArrayList();
        // The loop is driven by the label count, with each label i paired to phones.get(i).
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            String phone = phones.get(i);
            phoneList.add(new PhoneEntry(label, phone));
        }
        if (AdCommonUtils.isEmpty(phoneList)) {
            Toast.makeText(this.context, "当前电话为空！", Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = new Dialog(this.context, R.style.dialog);
            View dialogView = View.inflate(this.context, R.layout.call_phone_dialog, null);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);
            LinearLayout dialogMain = (LinearLayout) dialogView.findViewById(R.id.call_phone_main);
            for (PhoneEntry entry : phoneList) {
                View view = View.inflate(this.context, R.layout.green_button, null);
                TextView driverNameTV = (TextView) view.findViewById(R.id.daijia_dialog_driver);
                TextView phoneNumberTV = (TextView) view.findViewById(R.id.daijia_dialog_tv);
                driverNameTV.setText(entry.label);
                phoneNumberTV.setText(entry.phone);
                view.setOnClickListener(new PhoneItemClickListener(this, entry, event, dialog));
                dialogMain.addView(view);
            }
            Button btnCancel = new Button(this.context);
            // The cancel button is 240x40 dip with a 20 dip top margin; its text size converts 20
            // dip to pixels and passes them as COMPLEX_UNIT_PX.
            LinearLayout.LayoutParams btnCancelParams = new LinearLayout.LayoutParams(AdCommonUtils.dipToPx(240), AdCommonUtils.dipToPx(40));
            btnCancelParams.topMargin = AdCommonUtils.dipToPx(20);
            btnCancel.setLayoutParams(btnCancelParams);
            btnCancel.setBackgroundResource(R.drawable.white_btn);
            btnCancel.setTextColor(-7434610);
            btnCancel.setText("取消");
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdCommonUtils.dipToPx(20));
            btnCancel.setOnClickListener(new CancelButtonClickListener(this, dialog));
            dialogMain.addView(btnCancel);
            dialog.show();
            this.showDialog = true;
        }
    }

    /**
     * Single-button alert that cannot be cancelled; note the (message, title) order is the reverse
     * of the four-argument overload.
     */
    final void showMyDialog(String message, String title) {
        if (!this.context.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton("确定", new DialogPositiveListener(this));
            builder.setCancelable(false);
            Dialog dialog = builder.create();
            dialog.show();
            this.showDialog = true;
        }
    }

    /**
     * The action, cancel and title strings go to the button listeners, which decide what each
     * choice does.
     */
    private void showMyDialog(String title, String message, String action, String cancel) {
        if (!this.context.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton("确定", new ConfirmDialogListener(this, action, title));
            builder.setNegativeButton("取消", new CancelDialogListener(this, cancel, action, title));
            Dialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            this.showDialog = true;
        }
    }

	/**
	 * Does nothing unless both adView and webView exist, meaning a load has run; onAdClose fires
	 * only when triggerEvent is true and a listener is set.
	 */
	public void destoryAdView(boolean triggerEvent) {
		if ((adView != null) && (webView != null)) {
			((ViewGroup) this.context.getWindow().getDecorView()).removeView(adView);
			if ((triggerEvent) && (listener != null)) {
				listener.onAdClose();
			}
		}
	}

	public String getVersion() {
		return "4.3";
	}

	/**
	 * Reads the cached array stored under "advert.loaded." + adId and returns true at the first
	 * entry active now. An entry is active when now is strictly after startTime and before
	 * expiredTime, and then today must appear in daylist, the current hour in hourlist, or both
	 * when both are given; an entry with neither list is active for its whole window. Example:
	 * hourlist [9, 20], no daylist, at 20:15 inside the window gives true; at 21:00 it gives
	 * false. Any exception ends the scan and returns false.
	 */
	public boolean isAdLoaded(int adId) {
		String advertContent = AdCacheStore.getValue("advert.loaded." + adId);
		if (AdCommonUtils.isNotEmpty(advertContent)) {
			try {
				Calendar calendar = Calendar.getInstance();
				JSONArray array = new JSONArray(advertContent);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					String id = jsonObject.optString("adId");
					JSONObject condition = jsonObject.optJSONObject("condition");
					JSONArray dayList = condition.optJSONArray("daylist");
					JSONArray hourList = condition.optJSONArray("hourlist");
					// Hour and time come from one Calendar taken before the loop, so every entry
					// is judged against the same moment.
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					Date now = calendar.getTime();
					Date endTime = AdCommonUtils.parseDate(jsonObject.optString("expiredTime"), "yyyy-MM-dd HH:mm:ss");
					Date startDate = AdCommonUtils.parseDate(jsonObject.optString("startTime"), "yyyy-MM-dd HH:mm:ss");
					// Inside the start/expire window, an ad must also match the day list and/or hour list when given
					if(now.after(startDate) && endTime.after(now))
					{
						if ((dayList != null) && (dayList.length() > 0)) {
							for (int k = 0; k < dayList.length(); k++) {
								String dayStr = dayList.optString(k);
								Date date = AdCommonUtils.parseDate(dayStr, "yyyy-MM-dd");
								if (AdCommonUtils.isSameDay(date, calendar.getTime())) {
									if ((hourList != null) && (hourList.length() != 0)) {
										for (int l = 0; l < hourList.length(); l++) {
											if (hour == hourList.optInt(l)) {
												return true;
											}
										}
									}
									else {
										return true;
									}
								}
							}
						} else if ((hourList != null) && (hourList.length() > 0)) {
							for (int j = 0; j < hourList.length(); j++) {
								if (hour == hourList.optInt(j))
									return true;
							}
						} else
							return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean isOnline() {
		return AdCommonUtils.isNetworkAvailable();
	}

	public void loadChaPingAd(int adId) {
		loadAd(CHA_PING_URL, adId);
	}

	public void loadStartUpAd() {
		// The start-up ad always uses ad id 1.
		loadAd(START_UP_URL, 1);
	}

	/**
	 * Back and forward buttons are enabled only when the WebView history allows them. A true flag
	 * draws the stop icon and a false flag the refresh icon, and the button's tag records which
	 * one as a Boolean.
	 */
	protected void refreshBottomBtn(boolean flag) {
		Button leftBtn = (Button) adView.findViewById(R.id.btn_left);
		if (webView.canGoBack()) {
			leftBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_left_1);
			leftBtn.setClickable(true);
		} else {
			leftBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_left);
			leftBtn.setClickable(false);
		}
		Button rightBtn = (Button) adView.findViewById(R.id.btn_right);
		if (webView.canGoForward()) {
			rightBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_right_1);
			rightBtn.setClickable(true);
		} else {
			rightBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_right);
			rightBtn.setClickable(false);
		}
		Button refreshBtn = (Button) adView.findViewById(R.id.btn_refresh);
		if (flag) {
			refreshBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_stop);
			refreshBtn.setTag(Boolean.valueOf(true));
		} else {
			refreshBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_refresh);
			refreshBtn.setTag(Boolean.valueOf(false));
		}
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Removing before adding keeps addView from throwing when the view is already attached, and
	 * leaves the ad on top of the decor view. A positive timeout schedules AutoHideTask only when
	 * autoClose is off; show(true, 5000) posts the hide 5 s later.
	 */
	public void show(boolean showToolBar, long timeout) {
		if (showToolBar) {
			adView.findViewById(R.id.html_tool_bar).setVisibility(View.VISIBLE);
		} else {
			adView.findViewById(R.id.html_tool_bar).setVisibility(View.GONE);
		}
		ViewGroup dc = (ViewGroup) this.context.getWindow().getDecorView();
		dc.removeView(this.adView);
		dc.addView(this.adView);
		if ((timeout > 0L) && (!this.autoClose)) {
			this.handler.postDelayed(new AutoHideTask(this), timeout);
		}
	}

}
