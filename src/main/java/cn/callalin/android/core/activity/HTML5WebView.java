/*
 * A full-screen activity that hosts two WebViews. upWeb shows a local default page while offline
 * mode is on; bottomWeb loads the network URL that initData builds. When upWeb is not needed,
 * initUI removes and destroys it. onCreate must run initData before initUI, because initUI reads
 * loadURL, offLine, netFirst and titleContent. handleCallalinUri takes bridge URIs, dispatches on
 * their path or authority, and posts most UI work to the handler as task objects. Listener, client
 * and task classes are built with this activity and share its package-visible fields. Each
 * onResume reloads bottomWeb; onDestroy unregisters the receiver, reports time on page and
 * destroys both views.
 */
package cn.callalin.android.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.R;
import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.core.ui.SizeChangeLayout;
import cn.callalin.android.core.ui.ZoomInAnimation;
import cn.callalin.android.core.message_popup.PopupConfig;
import cn.callalin.android.core.phone.PhoneCallManager;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MediaScanUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HTML5WebView extends BaseActivity {

    /**
     * Extra keys read in initData and initUI; handleCallalinUri also fills some of them when it
     * opens a new instance of this activity.
     */
    public static final String INTENT_SHOW_TOP_PANEL = "showTopPanel";
    public static final String INTENT_ORIENTATION = "showOrientation";
    public static final String INTENT_SHOW_TOOL_BAR = "showToolBar";
    public static final String INTENT_SHOW_REFRESH_BUTTON = "showRefreshBtn";
    public static final String INTENT_DEFAULT_TITLE = "defaultTitle";
    public static final String INTENT_STATISTICS_NAME = "statisticsName";
    public static final String INTENT_STATISTICS_ID = "statisticsId";
    public static final String INTENT_BASE_URL = "baseURL";
    public static final String INTENT_DEFAULT_URL = "defaultURL";
    public static final String INTENT_USE_DEFAULT_URL = "useDefaultURL";
    public static final String INTENT_CHANGE_TITLE = "change_title";
    public static final String INTENT_PROGRESS_DELAY = "ProgressDelay";
    public static final String INTENT_NEED_STATISTICS = "needStatistics";
    public static final String INTENT_USE_HASH_TO_CONNECT_PARAMS = "useHashConnectParams";
    public static final String INTENT_PHOTO_PATH = "photo_path";

    /**
     * Read into showProgress; the "_blank" branch of /open always sets it to true for the new
     * instance.
     */
    public static final String INTENT_SHOW_PROGRESS = "showProgress";

    /**
     * The same values serve two places: initUI checks only the landscape value of the
     * INTENT_ORIENTATION extra, while initOrientation accepts all three from the URL query.
     */
    public static final String ORIENTATION_HORIZONTAL = "landscape";
    public static final String ORIENTATION_VERTICAL = "portrait";
    public static final String ORIENTATION_AUTO = "auto";

    private static final String ORIENTATION = "orientation";
    /**
     * Preference file that holds, under the base URL, whether the page runs offline; it is also
     * handed to PopupConfig.
     */
    private static final String SHARE_NAME = "html5_share";
    /** The page's network mode is kept apart from its offline flag, which is kept under the url itself. */
    private static final String NETWORK_MODE_KEY_SUFFIX = "#networkmode";
    public static final String ACTION_GOTO_SHARE = "action_callalin_share";
    /**
     * onActivityResult forwards a result to uploadFile only for this request code.
     */
    private static final int SELECT_PICTURE_REQUEST_CODE = 2014;
    private String defaultURL;
    private boolean needPageTimeStatistics;
    private FrameLayout webViewContainer;
    private String statisticsEventName;
    private String statisticsEventId;
    private String loadURL;
    private ShareProtocolReceiver receiver;
    boolean showToolBar;
    boolean showRefreshButton;
    volatile boolean bottomReceiveError;
    volatile boolean startedAnimation;
    /**
     * Decides whether upWeb shows defaultURL and whether the progress bar is hidden; it is read
     * from the intent or the preference in initData.
     */
    boolean offLine;
    private volatile boolean netFirst;
    boolean showTopPanel;
    ProgressBar progress;
    volatile boolean showProgress;
    long progressDelay;
    /**
     * Base URL with the common parameters appended; onResume loads it into bottomWeb.
     */
    StringBuilder loadBuilder;
    TextView titleView;
    String titleContent;
    WebView bottomWeb;
    WebView upWeb;

    LinearLayout toolBar;
    boolean changeTitle;

    /**
     * Non-null while a file chooser callback is pending; onResume uses it to skip one reload.
     */
    private ValueCallback uploadFile;
    private String pageName;
    private long pageStartTime;
    SoundPool soundPool;
    int captureSoundId;
    volatile boolean needLoop;
    long timeOut;
    /**
     * While true, onResume does not reload bottomWeb.
     */
    boolean startDownload;
    Thread looperThread;
    Handler handler;

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        {
            // The inflated layout is wrapped so that SizeChangeListener hears about size changes
            // of the whole content.
            SizeChangeLayout layout = new SizeChangeLayout(this);
            View contentView = View.inflate(this, R.layout.html5_web_view, null);
            layout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            layout.setOnSizeChangeListener(new SizeChangeListener(this));
            setContentView(layout);
        }

        // Hidden unless the extra is true; the landscape branch below hides it again in every
        // case.
        showTopPanel = getIntent().getBooleanExtra(INTENT_SHOW_TOP_PANEL, false);
        if (showTopPanel) {
            findViewById(R.id.panel_top).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.panel_top).setVisibility(View.GONE);
        }

        webViewContainer = (FrameLayout) findViewById(R.id.web_main);
        bottomWeb = (WebView) findViewById(R.id.web_view_bottom);
        upWeb = (WebView) findViewById(R.id.web_view_up);

        // Both views get the bridge objects before any page is loaded into them.
        addWebJS(upWeb);
        addWebJS(bottomWeb);

        titleView = (TextView) findViewById(R.id.top_title);
        toolBar = (LinearLayout) findViewById(R.id.html_tool_bar);
        // Only bottomWeb is set up here, and netFirst must already hold the value read in
        // initData.
        AdCommonUtils.setupWebView(bottomWeb, netFirst);
        initProgressBar();
        UpChromeClient upChromeClient = new UpChromeClient(this);
        upWeb.setWebChromeClient(upChromeClient);
        showToolBar = getIntent().getBooleanExtra(INTENT_SHOW_TOOL_BAR, false);
        showRefreshButton = getIntent().getBooleanExtra(INTENT_SHOW_REFRESH_BUTTON, false);

        PopupConfig popupConfig = new PopupConfig();
        popupConfig.activity = this;
        // The popup gets the bare base URL, without the parameters that loadBuilder appends.
        popupConfig.url = loadURL;
        popupConfig.shareName = SHARE_NAME;
        // The last argument is the tool bar when it is requested, else the floating refresh
        // button.
        bottomWeb.setWebChromeClient(new BottomChromeClient(this, popupConfig, null, progress, null
                , showToolBar ? findViewById(R.id.html_tool_bar) : findViewById(R.id.html_refresh_btn)));
        bottomWeb.setDownloadListener(new BottomDownloadListener(this));

        upWeb.getSettings().setJavaScriptEnabled(true);
        upWeb.setVerticalScrollbarOverlay(true);
        upWeb.setWebViewClient(new UpWebViewClient(this));
        upWeb.setDownloadListener(new UpDownloadListener(this));

        if (AdCommonUtils.isNotEmpty(titleContent)) {
            // Titles of 8 or more characters keep their first 7 plus "...". For example,
            // "ABCDEFGHIJ" becomes "ABCDEFG...", and a 7-character title shows whole.
            if (titleContent.length() >= 8) {
                titleView.setText(titleContent.substring(0, 7) + "...");
            } else {
                titleView.setText(titleContent);
            }
        }

        bottomWeb.setOnTouchListener(new BottomTouchListener(this));
        bottomWeb.setWebViewClient(new BottomWebViewClient(this));

        // upWeb is kept only when a default URL exists and offline mode is on. Otherwise bottomWeb
        // is shown at once and upWeb is torn down. The field still points at the destroyed view,
        // and the code that picks a view goes by bottomWeb's visibility.
        if (AdCommonUtils.isNotEmpty(defaultURL) && offLine) {
            upWeb.loadUrl(defaultURL);
        } else {
            bottomWeb.setVisibility(View.VISIBLE);
            webViewContainer.removeView(upWeb);
            upWeb.destroy();
        }

        findViewById(R.id.top_back).setOnClickListener(new TopBackButtonListener(this));

        // initToolBar runs after this block and sets the tool bar and refresh button visibility
        // again from their own extras.
        if (ORIENTATION_HORIZONTAL.equals(getIntent().getStringExtra(INTENT_ORIENTATION))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            findViewById(R.id.html_refresh_btn).setVisibility(View.GONE);
            findViewById(R.id.html_tool_bar).setVisibility(View.GONE);
            findViewById(R.id.panel_top).setVisibility(View.GONE);
            showSmallBackBtn();
        }

        initToolBar();
    }

    final void showSmallBackBtn() {
        findViewById(R.id.html_small_back_btn).setVisibility(View.VISIBLE);
        // A new listener is attached on every call.
        findViewById(R.id.html_small_back_btn).setOnClickListener(new SmallBackButtonListener(this));
    }

    final void dismissSmallBackBtn() {
        findViewById(R.id.html_small_back_btn).setVisibility(View.GONE);
    }

    /**
     * Reads the extras again rather than the showToolBar and showRefreshButton fields, which hold
     * the same values.
     */
    private void initToolBar() {

        if (getIntent().getBooleanExtra(INTENT_SHOW_TOOL_BAR, false)) {
            toolBar.setVisibility(View.VISIBLE);
        } else {
            toolBar.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra(INTENT_SHOW_REFRESH_BUTTON, false)) {
            findViewById(R.id.html_refresh_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.html_refresh_btn).setVisibility(View.GONE);
        }
        Button leftButton = (Button) findViewById(R.id.btn_left);
        leftButton.setOnClickListener(new LeftButtonListener(this));
        Button rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(new RightButtonListener(this));
        Button refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new RefreshButtonListener(this));
        View closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new CloseButtonListener(this));
        Button shareButton = (Button) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new ShareButtonListener(this));
        findViewById(R.id.html_refresh_btn).setOnClickListener(new HtmlRefreshButtonListener(this));
    }

    /**
     * Must run after initData, since it reads offLine.
     */
    private void initProgressBar() {
        progress = (ProgressBar) findViewById(R.id.webview_progress);
        if (offLine) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The thread is created and started before the handler below exists.
        looperThread = new LooperThread(this);
        // A pool with at most one stream; the capture sound is loaded once here and kept by id.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        captureSoundId = soundPool.load(this, R.raw.capture, 1);
        looperThread.start();
        handler = new Handler();
        titleContent = getIntent().getStringExtra(INTENT_DEFAULT_TITLE);
        pageName = titleContent;

        loadURL = getIntent().getStringExtra(INTENT_BASE_URL);
        defaultURL = getIntent().getStringExtra(INTENT_DEFAULT_URL);
        // The stored flag defaults to true, so a URL with no stored value starts offline even when
        // the extra is false.
        offLine = getIntent().getBooleanExtra(INTENT_USE_DEFAULT_URL, false) || AdCommonUtils.getBoolean(SHARE_NAME, loadURL, true);
        netFirst = AdCommonUtils.getBoolean(SHARE_NAME, loadURL + NETWORK_MODE_KEY_SUFFIX, true);
        showProgress = getIntent().getBooleanExtra(INTENT_SHOW_PROGRESS, false);
        changeTitle = getIntent().getBooleanExtra(INTENT_CHANGE_TITLE, false);
        progressDelay = getIntent().getLongExtra(INTENT_PROGRESS_DELAY, 0);
        needPageTimeStatistics = getIntent().getBooleanExtra(INTENT_NEED_STATISTICS, false);
        statisticsEventId = getIntent().getStringExtra(INTENT_STATISTICS_ID);
        statisticsEventName = getIntent().getStringExtra(INTENT_STATISTICS_NAME);

        boolean useHash = getIntent().getBooleanExtra(INTENT_USE_HASH_TO_CONNECT_PARAMS, true);
        // The base URL extra must be present, because the StringBuilder constructor throws on
        // null.
        loadBuilder = new StringBuilder(loadURL);
        // The flag passed to appendParams is the inverse of useHash, and useHash defaults to true.
        if (useHash) {
            UrlParamBuilder.appendParams(loadBuilder, "4.3", null, false, null);
        } else {
            UrlParamBuilder.appendParams(loadBuilder, "4.3", null, true, null);
        }

        receiver = new ShareProtocolReceiver(this);
        IntentFilter intentFilter = new IntentFilter("share_protocol_action");
        // High priority ranks this receiver early for ordered "share_protocol_action" broadcasts;
        // onDestroy unregisters it.
        intentFilter.setPriority(1000);
        registerReceiver(receiver, intentFilter);
    }

    final void initOrientation(Uri uri) {
        try {
            // An empty or unknown value leaves the orientation as it is. Exceptions, such as those
            // getQueryParameter throws on an opaque URI, are printed and ignored.
            String orientation = uri.getQueryParameter(ORIENTATION);
            if (AdCommonUtils.isNotEmpty(orientation)) {
                if (ORIENTATION_VERTICAL.equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (ORIENTATION_HORIZONTAL.equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (ORIENTATION_AUTO.equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final boolean isCurrentOrientationLandscape() {
        // Reflects the current configuration, not an orientation that was requested but not yet
        // applied.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        // Runs after initUI, so an orientation in the URL query overrides the landscape extra. For
        // example, "?orientation=portrait" wins over showOrientation=landscape.
        Uri uri = Uri.parse(loadURL);
        initOrientation(uri);
    }

    private void addWebJS(WebView web) {
        // Below API 17 the page's script could call every public method of the screen, reflection
        // included; from 17 on only methods marked @JavascriptInterface are open to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Both names bind the same activity instance.
            web.addJavascriptInterface(this, "callalin");
            web.addJavascriptInterface(this, "mcwebcore");
        }
    }

    public boolean isOnline() {
        return AdCommonUtils.isNetworkAvailable();
    }

    private boolean checkAssetsFileExists(String path) {
        AssetManager assetManager = getAssets();
        try {
            // AssetManager.open throws for a missing file, so a missing asset ends in the catch
            // and returns false.
            InputStream is = assetManager.open(path);
            return is != null;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Handles a call from the page's JavaScript bridge and returns the callback script to run, if any.
     */
    final String handleCallalinUri(Uri uri) {
        String path = uri.getPath();
        String callback = uri.getQueryParameter("callback");
        // /hostinfo answers only the name "callalin.version"; any other name falls through to the
        // generic handling below.
        if ("/hostinfo".equals(path)) {
            try {
                String name = uri.getQueryParameter("name");
                if ("callalin.version".equals(name)) {
                    if (AdCommonUtils.isNotEmpty(callback)) {
                        JSONObject versionJson = new JSONObject();
                        versionJson.put(name, 4.0);
                        JSONObject contextJson = new JSONObject();
                        contextJson.put("value", versionJson.toString());
                        // The callback template gets "$context" replaced with a JSON object whose
                        // "value" is the version object written out as a string.
                        return callback.replace("$context", contextJson.toString());
                    }
                    // Without a callback the literal "1.0" is returned.
                    return "1.0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "1.0";
            }
        }
        // Every other call returns the callback with "$context" replaced by {"value":"''"}. For
        // example, "done($context)" becomes done({"value":"''"}). Without a callback the result is
        // an empty string.
        String result;
        if (AdCommonUtils.isNotEmpty(callback)) {
            JSONObject contextJson = new JSONObject();
            try {
                contextJson.put("value", "''");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = callback.replace("$context", contextJson.toString());
        } else {
            result = "";
        }
        // The authority is checked before any path, so a storage URI never reaches the path
        // branches; only "/set" writes, using the key and value parameters.
        if ("approot.storage".equals(uri.getAuthority())) {
            if ("/set".equals(path)) {
                AdCommonUtils.putString("callalin_storage_share_name", uri.getQueryParameter("key"),
                        uri.getQueryParameter("value"));
            }
        } else if ("/show".equals(path)) {
            String toolbar = uri.getQueryParameter("toolbar");
            String timeout = uri.getQueryParameter("timeout");
            // Long.parseLong throws on a missing or non-numeric timeout, and nothing here catches
            // it.
            show(Boolean.parseBoolean(toolbar), Long.parseLong(timeout), result);
        } else if ("/open".equals(path)) {
            String url = uri.getQueryParameter("url");
            String target = uri.getQueryParameter("target");
            boolean withToolbar = Boolean.parseBoolean(uri.getQueryParameter("toolbar"));
            if (target != null && "_blank".equals(target)) {
                String title = uri.getQueryParameter("title");
                String close = uri.getQueryParameter("close");
                String offlinePath = "data/" + uri.getQueryParameter("offline");
                String offlineUrl = "file:///android_asset/" + offlinePath;
                Intent intent = new Intent(this, HTML5WebView.class);
                intent.putExtra(INTENT_BASE_URL, url);
                intent.putExtra(INTENT_DEFAULT_TITLE, title);
                intent.putExtra(INTENT_SHOW_TOOL_BAR, withToolbar);
                intent.putExtra(INTENT_SHOW_PROGRESS, true);
                if (checkAssetsFileExists(offlinePath)) {
                    intent.putExtra(INTENT_DEFAULT_URL, offlineUrl);
                }
                startActivity(intent);
                // With close=self, this screen finishes right after starting the new one.
                if ("self".equals(close)) {
                    finish();
                }
            } else {
                // Any other target loads the URL into bottomWeb in place and shows or hides the
                // tool bar to match.
                if (withToolbar) {
                    toolBar.setVisibility(View.VISIBLE);
                } else {
                    toolBar.setVisibility(View.GONE);
                }
                bottomWeb.loadUrl(url);
            }
        } else if ("/close".equals(path)) {
            finish();
        } else if ("/destory".equals(path)) {
            finish();
        } else if ("/setting".equals(path)) {
            // The field takes the parameter even when it is absent, but the label changes only for
            // a non-empty title.
            titleContent = uri.getQueryParameter("webview.title");
            if (AdCommonUtils.isNotEmpty(titleContent)) {
                titleView.setText(titleContent);
            }
        } else if ("/changemode".equals(path)) {
            String mode = uri.getQueryParameter("mode");
            // "online" clears the flag, "offline" sets it, and any other mode keeps it. The result
            // is always stored under the base URL and takes effect at the next initData; the
            // current views are not switched.
            if ("online".equals(mode)) {
                if (offLine) {
                    offLine = false;
                }
            } else if ("offline".equals(mode) && !offLine) {
                offLine = true;
            }
            AdCommonUtils.putBoolean(SHARE_NAME, loadURL, offLine);
        } else if ("/networkmode".equals(path)) {
            // Any mode other than "networkfirst" stores false. The value is read only at the next
            // initData.
            boolean networkFirst = "networkfirst".equals(uri.getQueryParameter("mode"));
            AdCommonUtils.putBoolean(SHARE_NAME, loadURL + NETWORK_MODE_KEY_SUFFIX, networkFirst);
        } else if ("/toolbar".equals(path)) {
            // The handler was made in initData during onCreate, so posted tasks run on the main
            // thread.
            handler.post(new ToolbarTask(this, uri));
        } else if ("/callphone".equals(path)) {
            String title = uri.getQueryParameter("title");
            String event = uri.getQueryParameter("event");
            // Labels and phones are repeated parameters; showCallPhone pairs them by index.
            List<String> labels = uri.getQueryParameters("label");
            List<String> phones = uri.getQueryParameters("phone");
            handler.post(new CallPhoneTask(this, title, event, labels, phones));
        } else if ("/alert".equals(path)) {
            String message = uri.getQueryParameter("message");
            String title = uri.getQueryParameter("title");
            handler.post(new AlertTask(this, message, title));
        } else if ("/toast".equals(path)) {
            String message = uri.getQueryParameter("message");
            // No toast is shown once the activity is finishing.
            if (!isFinishing()) {
                AdCommonUtils.showToast(message);
            }
        } else if ("/dialog".equals(path)) {
            String message = uri.getQueryParameter("message");
            String action = uri.getQueryParameter("action");
            String cancel = uri.getQueryParameter("cancel");
            String title = uri.getQueryParameter("title");
            handler.post(new DialogTask(this, title, message, action, cancel));
        } else if ("/dialphone".equals(path)) {
            String event = uri.getQueryParameter("event");
            String phone = uri.getQueryParameter("phone");
            LogUtils.i("info", phone + "----" + event);
            // Dialing is done directly, without posting to the handler.
            PhoneCallManager.getInstance().dial(phone, event);
        }
        return result;
    }

    final void doShareScreen(String imagePrefix, String shareContent) {
        LogUtils.i("KaiZhou", "doCaptureShare...");

        // One-element array handed to ShareScreenTask as a shared, mutable flag.
        boolean[] flag = new boolean[1];

        // A white full-window mask is added before the task is posted; the task gets both the mask
        // and the window manager.
        View maskView = new View(this);
        maskView.setBackgroundColor(Color.WHITE);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING, PixelFormat.TRANSLUCENT
        );

        windowManager.addView(maskView, layoutParams);

        handler.post(new ShareScreenTask(this, flag, maskView, windowManager, imagePrefix, shareContent));
    }

    private void onEventDuration(long duration) {
        // Integer seconds decide the bucket: under 5, 5 to 9, 10 to 29, 30 to 59, or 60 and over.
        // For example, 12500 ms gives 12, the 10-30 label.
        int value = (int) (duration / 1000);
        String label;
        if (value < 5) {
            label = statisticsEventName + "(小于5秒)";
        } else if (value < 10) {
            label = statisticsEventName + "(5-10秒)";
        } else if (value < 30) {
            label = statisticsEventName + "(10-30秒)";
        } else if (value < 60) {
            label = statisticsEventName + "(30-60秒)";
        } else {
            label = statisticsEventName + "(大于60秒)";
        }
        StatisticsUtils.onEvent(this, statisticsEventId + "-duration", label);
    }

    final void refreshBottomBtn(boolean loading) {
        Button leftButton = (Button) findViewById(R.id.btn_left);
        WebView currentWeb;
        // The visible view is the current one; when bottomWeb is not visible, upWeb is used.
        if (bottomWeb.getVisibility() == View.VISIBLE) {
            currentWeb = bottomWeb;
        } else {
            currentWeb = upWeb;
        }
        // Back and forward are enabled only when the current view has history in that direction;
        // otherwise the button is dimmed and made unclickable.
        if (currentWeb.canGoBack()) {
            leftButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_left_1);
            leftButton.setClickable(true);
        } else {
            leftButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_left);
            leftButton.setClickable(false);
        }
        Button rightButton = (Button) findViewById(R.id.btn_right);
        if (currentWeb.canGoForward()) {
            rightButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_right_1);
            rightButton.setClickable(true);
        } else {
            rightButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_right);
            rightButton.setClickable(false);
        }
        Button refreshButton = (Button) findViewById(R.id.btn_refresh);
        if (loading) {
            refreshButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_stop);
            // The tag records the loading state, and refreshWebView reads it back.
            refreshButton.setTag(Boolean.valueOf(true));
        } else {
            refreshButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_refresh);
            refreshButton.setTag(Boolean.valueOf(false));
        }
    }

    final void refreshWebView() {
        WebView currentWeb;
        if (bottomWeb.getVisibility() == View.VISIBLE) {
            currentWeb = bottomWeb;
        } else {
            currentWeb = upWeb;
        }
        // the refresh button's tag is true while the page is loading
        Boolean loading = (Boolean) findViewById(R.id.btn_refresh).getTag();
        // Before refreshBottomBtn has run the tag is null, so the button reloads.
        if (loading != null && loading) {
            currentWeb.stopLoading();
        } else {
            currentWeb.reload();
        }
    }

    private void show(boolean toolbar, long timeout, String callback) {
        // Only the tool bar flag and the timeout reach ShowTask.
        handler.post(new ShowTask(this, toolbar, timeout));
    }

    final void showBottomWebView() {
        // The zoom is centred on the container. For example, a 1080x1920 container pivots at (540,
        // 960).
        ZoomInAnimation animation = new ZoomInAnimation(webViewContainer.getWidth() / 2,
                webViewContainer.getHeight() / 2, true);
        animation.setAnimationEndListener(new BottomWebAnimationListener(this));
        webViewContainer.startAnimation(animation);
    }

    final void showCallPhone(String title, String event, List<String> labels, List<String> phones) {
        List<PhoneItem> phoneItems = new ArrayList<>();
        // The loop runs over labels, so phones needs at least as many entries or get throws; extra
        // phones are ignored.
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            String phone = phones.get(i);
            phoneItems.add(new PhoneItem(label, phone));
        }
        // With no labels, a toast is shown instead of the dialog.
        if (AdCommonUtils.isEmpty(phoneItems)) {
            Toast.makeText(this, "当前电话为空！", Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = new Dialog(this, R.style.dialog);
            View dialogView = View.inflate(this, R.layout.call_phone_dialog, null);
            dialog.setContentView(dialogView);
            LinearLayout mainLayout = (LinearLayout) dialogView.findViewById(R.id.call_phone_main);
            for (PhoneItem item : phoneItems) {
                View itemView = View.inflate(this, R.layout.green_button, null);
                TextView labelView = (TextView) itemView.findViewById(R.id.daijia_dialog_driver);
                TextView phoneView = (TextView) itemView.findViewById(R.id.daijia_dialog_tv);
                labelView.setText(item.label);
                phoneView.setText(item.phone);
                // Each row's listener gets its item, the event and the dialog.
                itemView.setOnClickListener(new PhoneItemClickListener(this, item, event, dialog));
                mainLayout.addView(itemView);
            }
            Button cancelButton = new Button(this);
            // The cancel button is 240x40 dp with a 20 dp top margin, all converted to pixels; the
            // text size is also given in pixels from 20 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AdCommonUtils.dipToPx(240),
                    AdCommonUtils.dipToPx(40));
            params.topMargin = AdCommonUtils.dipToPx(20);
            cancelButton.setLayoutParams(params);
            cancelButton.setBackgroundResource(R.drawable.white_btn);
            cancelButton.setTextColor(0xFF8E8E8E);
            cancelButton.setText("取消");
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdCommonUtils.dipToPx(20));
            cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
            mainLayout.addView(cancelButton);
            dialog.show();
        }
    }

    /**
     * A one-button alert that cannot be cancelled; the listener gets only the activity.
     */
    final void showMyDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("确定", new AlertConfirmListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * A two-button dialog; the action and cancel strings go to the matching listeners.
     */
    final void showMyDialog(String title, String message, String action, String cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogConfirmListener(this, action));
        builder.setNegativeButton("取消", new DialogCancelListener(this, cancel));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

  @Override
  protected void onDestroy() {
    // pageStartTime is set on the first onResume. The duration is reported twice: raw, and as a
    // bucketed label by onEventDuration.
    unregisterReceiver(receiver);
    if (needPageTimeStatistics && AdCommonUtils.isNotEmpty(statisticsEventId) && AdCommonUtils.isNotEmpty(statisticsEventName)) {
      long now = System.currentTimeMillis();
      long duration = now - pageStartTime;
      StatisticsUtils.onEventDuration(this, statisticsEventId, statisticsEventName, duration);
      onEventDuration(duration);
    }
    // upWeb may already have been destroyed in initUI; both calls sit inside the try.
    try {
      bottomWeb.destroy();
      upWeb.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

    private int getStateBarHeight() {
        // Looks up the platform "status_bar_height" dimension by name in the system resources.
        return Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    final void takeScreenShot(File imageFile) {
        try {
            View decorView = getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();

            DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics();

            // The capture skips the status bar. For example, with a 1920 px screen and a 72 px
            // bar, it keeps 1848 rows starting at y=72.
            Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache(), 0, getStateBarHeight(),
                    displayMetrics.widthPixels, displayMetrics.heightPixels - getStateBarHeight());
            decorView.destroyDrawingCache();

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // Saved as JPEG at quality 80, then handed to the media scanner. Any failure is
            // printed and the method returns nothing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            MediaScanUtils.scanFiles(this, new String[]{imageFile.getAbsolutePath()}, null);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVersion() {
        // Same string that initData passes to appendParams.
        return "4.3";
    }

    @Override
    public String getStatName() {
        return pageName;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page stats run only when a title extra was given, since pageName is that title.
        if (AdCommonUtils.isNotEmpty(pageName)) {
            StatisticsUtils.onPageEnd(this, pageName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Android delivers onActivityResult before onResume, so a pending callback has already got
        // its value. Clearing it here skips exactly one reload.
        if (uploadFile != null) {
            uploadFile = null;
        } else {
            // On every other resume, bottomWeb reloads the full URL unless a download has started.
            if (bottomWeb != null && loadBuilder != null && !startDownload) {
                bottomWeb.loadUrl(loadBuilder.toString());
            }
        }

        if (AdCommonUtils.isNotEmpty(pageName)) {
            StatisticsUtils.onPageStart(this, pageName);
        }

        // Set only on the first resume, so the duration spans the whole life of the screen across
        // pauses.
        if (needPageTimeStatistics && pageStartTime == 0) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PICTURE_REQUEST_CODE && uploadFile != null) {
            // A cancelled pick, or one with no data, passes null to the callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            uploadFile.onReceiveValue(result);
        }
    }
}
