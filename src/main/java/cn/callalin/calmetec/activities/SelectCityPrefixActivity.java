/*
 * Fills a grid with the fixed prefix array. Tapping a cell sends the chosen prefix in a local
 * broadcast and closes the page, so the caller receives the result through a receiver and not
 * through onActivityResult.
 */
package cn.callalin.calmetec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import app.constant.CalmetecActions;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;

/**
 * Grid of plate prefixes (province abbreviations). The one tapped is broadcast locally as
 * ACTION_CITY_PREFIX with the "prefix" extra, and the page closes.
 */
public class SelectCityPrefixActivity extends CallalinActivity {

    public static final String EXTRA_PREFIX = "prefix";

    /**
     * The grid shows the array in this order, and the tapped position indexes it directly, so
     * reordering the array changes what each cell sends.
     */
    public static final String[] PREFIXES = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁",
            "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
            "贵", "粤", "青", "藏", "川", "宁", "琼"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_select_city_prefix);
        GridView grid = (GridView) findViewById(R.id.select_city_prefix_grid);
        // This ArrayAdapter constructor needs the item layout to be a single TextView, which shows
        // each prefix.
        grid.setAdapter(new ArrayAdapter<>(this, R.layout.calmetec__item_city_prefix, PREFIXES));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CalmetecActions.ACTION_CITY_PREFIX);
                intent.putExtra(EXTRA_PREFIX, PREFIXES[position]);
                // Only receivers registered with LocalBroadcastManager in this process get the
                // prefix, and only if they are registered at this moment.
                LocalBroadcastManager.getInstance(SelectCityPrefixActivity.this).sendBroadcast(intent);
                // The page closes right after a pick, so only one prefix is ever sent per visit.
                finish();
            }
        });
    }

    @Override
    public String getStatName() {
        return "选择车牌前缀";
    }
}
