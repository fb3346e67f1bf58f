/*
 * Hosts a web page screen by launching this activity with an HtmlExtra as an intent extra and then
 * placing a WebFragment built from that extra into the layout. Back presses and album requests are
 * passed on to that same fragment. initFragment must run in onCreate before onBackPressed or
 * openAlbum can use the fragment.
 */
package cn.callalin.android.core.activity.refactorwebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.activity.refactorwebview.protocol.handler.WebViewContract;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

public class HTML5Activity extends CallalinActivity implements WebViewContract.Callback {
    private WebFragment htmlFragment;

    /**
     * If the context, the extra or its origin URL is missing, this only logs a warning and
     * returns, so the caller gets neither an exception nor a screen.
     */
    public static void start(Context context, HtmlExtra htmlExtra) {
        if (context == null || htmlExtra == null || StringUtils.isEmpty(htmlExtra.getOriginUrl())) {
            LogUtils.w("HTML5Activity", "context, htmlExtra and extra's url must be not null");
            return;
        }

        Intent intent = new Intent(context, HTML5Activity.class);
        // A context that is not an activity, such as the application context, cannot start an
        // activity in an existing task, so NEW_TASK is added only in that case.
        if (!ActivityUtils.isActivity(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("__core__extra_html__", htmlExtra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core__activity_html_web_view);
        initFragment();
    }

    private void initFragment() {
        // After a configuration change the fragment manager restores the fragment, so it is reused
        // here instead of adding a second one into the same container.
        htmlFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (htmlFragment != null) {
            return;
        }
        htmlFragment =
                WebFragment.newInstance((HtmlExtra) getIntent().getSerializableExtra("__core__extra_html__"));
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, htmlFragment).commit();
    }

    protected void onWebViewImageLongPressed(String hintUrl) {
        LogUtils.d("HTML5Activity", "long pressed, the hint url is " + hintUrl);
    }

    @Override
    public void onBackPressed() {
        htmlFragment.doBack();
    }

    @Override
    public String getStatName() {
        return "示例HTML";
    }

    @Override
    public void openAlbum(WebViewContract.AlbumRequest request, int selected) {
        htmlFragment.openAlbum(request, selected);
    }
}
