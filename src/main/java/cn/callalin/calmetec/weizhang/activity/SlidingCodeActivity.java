/*
 * Opens the check page in a WebView with JavaScript on and exposes the activity itself to the
 * page, so the page's own callback ends the screen. The outcome reaches listeners as a local
 * broadcast, not only through the activity result. The passed flag links onSuccess to onDestroy,
 * so a passed check is not also reported as failed.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;

/**
 * The 122 site's sliding-code check, in a web page. The page reports through the "slidingCode"
 * script object: onSuccess(data) broadcasts ACTION_SLIDING_CODE_SUCCESS with the check data
 * ("key_check_data"); leaving without it broadcasts ACTION_SLIDING_CODE_FAILURE.
 */
public class SlidingCodeActivity extends CallalinActivity {

    public static final String KEY_EXTRA_URL = "key_extra_url";
    public static final String KEY_CHECK_DATA = "key_check_data";

    /**
     * Set by onSuccess before it finishes the activity; read in onDestroy to tell a passed check
     * from leaving early.
     */
    private boolean passed;

    public static void launch(Context context, int requestCode, String url) {
        Intent intent = new Intent(context, SlidingCodeActivity.class);
        intent.putExtra(KEY_EXTRA_URL, url);
        // From an activity the check is started for a result; any other context has no task to
        // start into, so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_sliding_code);
        WebView webView = (WebView) findViewById(R.id.sliding_code_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the pages the check navigates to inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "slidingCode");
        String url = getIntent().getStringExtra(KEY_EXTRA_URL);
        // Without a url the page stays blank, and the user can only leave, which is reported as a
        // failure.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @JavascriptInterface
    public void onSuccess(String data) {
        passed = true;
        Intent intent = new Intent("cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS");
        intent.putExtra(KEY_CHECK_DATA, data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations is true when the activity is destroyed only to be recreated, as
        // on rotation, so no failure is sent then.
        if (!passed && !isChangingConfigurations()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE"));
        }
    }

    @Override
    public String getStatName() {
        return "滑动验证";
    }
}
