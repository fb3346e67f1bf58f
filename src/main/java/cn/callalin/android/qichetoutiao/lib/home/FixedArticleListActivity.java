/*
 * Shows a titled article list for one directory and car series. It reuses the maintenance layout,
 * with the status and settings views hidden. start packs the ids, the title and an optional JSON
 * string into the intent. onCreate reads them, sets the title and places FixedArticleListFragment
 * in the container. setupActionButton then decides from the JSON whether to show a title-bar
 * button that opens a web page.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 显示固定类型文章列表页面
 */
public class FixedArticleListActivity extends CallalinActivity implements View.OnClickListener {

    /**
     * Set only by setupActionButton; tapping the action button opens it when it is non-empty.
     */
    private String url;
    private String name;

    public static void start(Context context,
                             long directoryId,
                             String carSerialId,
                             String title,
                             String extraInfo) {
        Intent intent = new Intent(context, FixedArticleListActivity.class);
        // The new-task flag lets callers start this from a non-activity context, such as the
        // application context used by MaintenanceCarActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("carSerialId", carSerialId);
        intent.putExtra("directoryId", directoryId);
        intent.putExtra("name", title);
        intent.putExtra("extraInfo", extraInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_maintenance_car);
        findViewById(R.id.net_error).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.car_setting).setVisibility(View.GONE);
        findViewById(R.id.car_spacing).setVisibility(View.GONE);
        findViewById(R.id.title_bar_left).setOnClickListener(this);
        // Defaults to -1 when the extra is absent; the value is passed on to the fragment as is.
        long directoryId = getIntent().getLongExtra("directoryId", -1);
        String carSerialId = getIntent().getStringExtra("carSerialId");
        String title = getIntent().getStringExtra("name");
        String extraInfo = getIntent().getStringExtra("extraInfo");
        setupActionButton(extraInfo);
        ((TextView) findViewById(R.id.title_bar_title)).setText("" + title);
        Fragment fragment = cn.callalin.android.qichetoutiao.lib.home.FixedArticleListFragment.newInstance(directoryId, carSerialId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.m_saturn_container, fragment)
                .commit();
    }

    @Override
    public String getStatName() {
        return "定长文章列表页面";
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_bar_left) {
            finish();
        } else if (viewId == R.id.toutiao__action) {
            if (StringUtils.isNotEmpty(url)) {
                H5Opener.open(url);
            }
        }
    }

    /**
     * Reads only the first element of the array. For example, [{"url":"u","labelName":""}] shows
     * the button labelled 求助, while an empty array or a missing url hides it.
     */
    private void setupActionButton(String extraInfo) {
        TextView actionButton = (TextView) findViewById(R.id.toutiao__action);
        if (StringUtils.isEmpty(extraInfo)) {
            actionButton.setVisibility(View.GONE);
            return;
        }
        JSONArray jsonArray = JSON.parseArray(extraInfo);
        if (jsonArray == null || jsonArray.size() <= 0) {
            actionButton.setVisibility(View.GONE);
            return;
        }
        JSONObject jsonObj = jsonArray.getJSONObject(0);
        url = jsonObj.getString("url");
        name = jsonObj.getString("labelName");
        // Without a url the button stays hidden, even if a label was given.
        if (StringUtils.isNotEmpty(url)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
            if (StringUtils.isEmpty(name)) {
                name = "求助";
            }
            actionButton.setText(name);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }
}
