/*
 * Lets the user pick a licence-plate province prefix from a list grouped by initial letter, then
 * returns it to the caller. buildPrefixList supplies the groups, CarPrefixAdapter renders them and
 * reports a pick, and the SideBar jumps the list to the touched letter's group. A pick goes back
 * in the "prefix" extra with RESULT_OK, while the back button closes without setting a result.
 */
package cn.callalin.android.saturn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.CarPrefixAdapter;
import cn.callalin.android.saturn.data.SortModel;
import cn.callalin.android.saturn.view.SideBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车牌前缀
 */
public class SelectCarPrefixActivity extends CallalinActivity {
    private ListView listView;
    private CarPrefixAdapter prefixAdapter;
    private TextView sectionHint;
    private SideBar sideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_select_city_prefix);

        listView = (ListView) findViewById(R.id.list_view);
        sectionHint = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setTextView(sectionHint);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Only the first character of the touched letter is used, and a -1 position from
                // the adapter is skipped so the list does not move.
                int position = prefixAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        // The side-bar listener above reads prefixAdapter only when a letter is touched, so it
        // depends on this assignment having already run.
        List<SortModel> dataSet = buildPrefixList();
        prefixAdapter = new CarPrefixAdapter(dataSet);
        prefixAdapter.setOnPrefixSelectedListener(new CarPrefixAdapter.OnPrefixSelectedListener() {
            @Override
            public void onPrefixSelected(String prefix) {
                Intent data = new Intent();
                data.putExtra("prefix", prefix);
                // The caller reads the chosen prefix from the "prefix" extra when the result code
                // is RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        listView.setAdapter(prefixAdapter);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because setResult is not called here, the caller receives the default canceled
                // result.
                finish();
            }
        });
    }

    /**
     * 按首字母分组的省份简称列表
     */
    public static List<SortModel> buildPrefixList() {
        // LinkedHashMap keeps insertion order, so the groups come out in the order written, C
        // through Z, and letters with no entries are absent. The method is static, so it needs no
        // activity instance.
        Map<String, String[]> dataSet = new LinkedHashMap<String, String[]>();
        dataSet.put("C", new String[]{"川"});
        dataSet.put("E", new String[]{"鄂"});
        dataSet.put("G", new String[]{"桂", "赣", "贵", "甘"});
        dataSet.put("H", new String[]{"黑", "沪"});
        dataSet.put("J", new String[]{"京", "津", "冀", "晋", "吉"});

        dataSet.put("L", new String[]{"辽", "鲁"});
        dataSet.put("M", new String[]{"蒙", "闽"});
        dataSet.put("N", new String[]{"宁"});
        dataSet.put("Q", new String[]{"琼", "青"});

        dataSet.put("S", new String[]{"陕", "苏"});
        dataSet.put("W", new String[]{"皖"});
        dataSet.put("X", new String[]{"湘", "新"});
        dataSet.put("Y", new String[]{"豫", "粤", "渝", "云"});
        dataSet.put("Z", new String[]{"浙", "藏"});

        List<SortModel> result = new ArrayList<SortModel>();
        for (Map.Entry<String, String[]> item : dataSet.entrySet()) {
            String sort = item.getKey();
            String[] cities = item.getValue();
            // Each letter becomes one SortModel, so key "G" gives a group holding its four
            // prefixes in array order, and the map yields 14 groups in total.
            result.add(new SortModel(sort, cities));
        }
        return result;
    }

    @Override
    public String getStatName() {
        return "选择车牌前缀";
    }
}
