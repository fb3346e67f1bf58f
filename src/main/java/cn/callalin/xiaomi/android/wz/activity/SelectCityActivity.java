/*
 * Lets the user pick query cities, either as a list of up to five kept across taps or, in
 * single-pick mode, as one city returned at once. Provinces fill cityListView; tapping one swaps
 * that list's adapter to the province's cities, and the "返回" entry or a key press swaps it back
 * and restores the saved scroll position. The hot-city grid feeds the same selection path as city
 * rows. selectedCities is shared by the click handler, the remove callback and the done button,
 * which returns the chosen codes. initData uses views and the handler that initViews sets up, so
 * initViews must run first.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.data.CityData;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.sdk.weizhang.city.CityRepository;
import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.data.Province;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.RestrictionHtmlTemplates;
import cn.callalin.xiaomi.android.wz.view.OnCityRemoveListener;
import cn.callalin.xiaomi.android.wz.view.SelectedCityView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnCityRemoveListener {

    /**
     * Source of the province list and of each province's city list.
     */
    private CityRepository weizhangApi = CityRepositoryFactory.getInstance();

    /**
     * Keyed by city code, so a duplicate is found with one lookup. Insertion order is kept, so the
     * "cityList" result lists codes in the order they were added. The five-city cap is checked in
     * onItemClick.
     */
    private Map selectedCities = new LinkedHashMap(5);
    List provinces;
    /**
     * Also holds the "返回" entry inserted at index 0 when a province is opened.
     */
    List currentCities; // 记录当前选中的子城市列表

    /**
     * 已选择的城市
     */
    HorizontalScrollView selectedScrollView;
    private LinearLayout selectedContainer;
    /**
     * 已选择“n” 城市个数
     */
    private TextView selectedCountText;

    /**
     * 显示热门城市
     */
    private GridView hotCityGrid;

    /**
     * 省街列表
     */
    ListView cityListView;

    /**
     * 点击省查询城市的标识
     */
    private boolean inSubList = false;

    /**
     * Saved just before switching to a province's cities, and read back by restoreScrollTask once
     * the province list is shown again.
     */
    int savedScrollPos;
    int savedScrollTop;
    private Handler handler;
    /**
     * Set when the intent carries "select". Any city tap then finishes with that one city instead
     * of adding it to the selection.
     */
    private boolean fromSelectMode = false;


    /**
     * provinceAdapter and cityAdapter take turns on cityListView, and inSubList records which one
     * is attached.
     */
    public BaseAdapter provinceAdapter = new ProvinceListAdapter(this);
    public BaseAdapter cityAdapter = new CityListAdapter(this);
    public Runnable restoreScrollTask = new RestoreScrollTask(this);
    public BaseAdapter hotCityAdapter = new HotCityAdapter(this);

    /**
     * Row view for the province and city lists: 16sp text, vertically centred, with 20dip left
     * padding and 15dip top and bottom.
     */
    final TextView createCityItemView() {
        Resources resources = getResources();
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setBackgroundDrawable(resources.getDrawable(R.drawable.selector_item_color));
        view.setTextColor(resources.getColor(R.color.color_item_text_addcity));
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(
                (int) resources.getDimension(R.dimen.dimen_20_dip),
                (int) resources.getDimension(R.dimen.dimen_15_dip),
                0,
                (int) resources.getDimension(R.dimen.dimen_15_dip));
        return view;
    }

    /**
     * Grid cell for hot cities, fixed at 90x35 dip with centred 16sp text.
     */
    final TextView createGridItemView() {
        Resources resources = getResources();
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(
                (int) resources.getDimension(R.dimen.dimen_90_dip),
                (int) resources.getDimension(R.dimen.dimen_35_dip)));
        view.setBackgroundDrawable(resources.getDrawable(R.drawable.city_borde));
        view.setTextColor(resources.getColor(R.color.color_item_text_addcity));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        return view;
    }

    /**
     * Called back by a SelectedCityView when it is removed. It drops the entry by code and
     * recomputes the count label from the map's new size.
     */
    @Override
    public void onCityRemoved(SelectedCityView view, City city) {
        selectedCities.remove(city.getCityCode());
        selectedCountText.setText(RestrictionHtmlTemplates.formatSelectedCount(selectedCities.size()));
    }

    @Override
    protected void initViews() {
        setTitleText("选择城市");
        setRightButtonText("完成");
        // Created here because initData and onItemClick both post ScrollToEndTask through it.
        handler = new Handler(this);

        hotCityGrid = (GridView) findViewById(R.id.gv_list);
        cityListView = (ListView) findViewById(R.id.lv_list);
        selectedScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        cityListView.setOnItemClickListener(this);
        hotCityGrid.setAdapter(hotCityAdapter);
        hotCityGrid.setOnItemClickListener(this);
        selectedCountText = (TextView) findViewById(R.id.tv_selected_city_size);
        selectedContainer = (LinearLayout) findViewById(R.id.ll_selected_citys);
        hotCityGrid.setOnTouchListener(new GridTouchListener(this));
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected void initData() {
        provinces = weizhangApi.getProvinces();
        cityListView.setAdapter(provinceAdapter);

        // 获得已选择的城市
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("cityList")) {
                List<String> data = bundle.getStringArrayList("cityList");
                String name;
                for (int i = 0; i < data.size(); i++) {
                    String code = data.get(i);
                    // Only codes are passed in, so display names are looked up locally by code.
                    name = CityData.getCityName(code);
                    City city = new City();
                    city.setCityCode(code);
                    city.setName(name);
                    selectedCities.put(code, city);
                    SelectedCityView view = new SelectedCityView(this, selectedContainer, city);
                    view.setOnRemoveViewListener(this);
                    selectedContainer.addView(view);
                }
                selectedCountText.setText(RestrictionHtmlTemplates.formatSelectedCount(data.size()));
                // Posted, not run inline, so the scroll happens after this pass has added the chip
                // views.
                handler.post(new ScrollToEndTask(this));
            } else if (bundle.containsKey("select")) {
                fromSelectMode = true;
                selectedCountText.setVisibility(View.GONE);
                selectedScrollView.setVisibility(View.GONE);
                // The done button is hidden because a single tap already returns the result.
                hideRightButton();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            finish();
        } else if (view.getId() == R.id.btn_right) {

            // Collects codes in insertion order. An empty selection shows a toast and keeps the
            // screen open.
            Intent data = new Intent();
            ArrayList<String> selectedCityList = new ArrayList<String>();

            for (City city : (Collection<City>) this.selectedCities.values()) {
                selectedCityList.add(city.getCityCode());
            }

            if (AdCommonUtils.isEmpty(selectedCityList)) {
                ToastUtils.show("请选择查询城市");
            } else {
                data.putStringArrayListExtra("cityList", selectedCityList);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
    }

    /**
     * Handles taps from both cityListView and hotCityGrid and tells them apart by the parent's
     * type. List items are Province or City objects, while grid items are plain name strings.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            Object selectedItem = parent.getItemAtPosition(position);
            if (selectedItem instanceof Province) {
                // 若为省份选择
                String name = ((Province) selectedItem).getName();
                // 可能为城市列表
                List cities = weizhangApi.getCities(name);
                currentCities = cities;
                // Scroll state must be saved before the adapter swap. getChildAt(0) exists here
                // because a visible row was just tapped.
                this.savedScrollPos = cityListView.getFirstVisiblePosition();
                this.savedScrollTop = cityListView.getChildAt(0).getTop();
                // The repository's list is modified in place. Checking the first code avoids
                // inserting a second "返回" if the same list is returned again. This requires the
                // list to be non-empty.
                if (!"0".equals(((City) cities.get(0)).getCityCode())) { // 添加返回省份
                    City city = new City();
                    city.setName("返回");
                    city.setCityCode("0");
                    cities.add(0, city);
                }

                cityListView.setAdapter(cityAdapter);
                inSubList = true;
            } else if (selectedItem instanceof City) {
                City city = (City) selectedItem;

                // Code "0" marks only the inserted back entry.
                if (city.getCityCode().equals("0")) {
                    inSubList = false;
                    cityListView.setAdapter(provinceAdapter);
                    // Posted so the restore runs after the list has been repopulated from
                    // provinceAdapter.
                    cityListView.post(restoreScrollTask);
                } else {
                    // Single-pick mode returns before the cap and duplicate checks, so neither
                    // applies there.
                    if (fromSelectMode) {
                        Intent data = new Intent();
                        data.putExtra("city", city);
                        setResult(RESULT_OK, data);
                        finish();
                        return;
                    }
                    // For example, with five cities chosen, a sixth tap only shows this toast and
                    // changes nothing.
                    if (selectedCities.size() >= 5) {
                        showToast("目前最多支持5个查询城市哦！");
                        return;
                    }
                    if (null != (selectedCities.get(city.getCityCode()))) {
                        showToast("此城市已被添加！");
                        return;
                    }
                    SelectedCityView cityView = new SelectedCityView(this, selectedContainer, city);
                    cityView.setOnRemoveViewListener(this);
                    selectedContainer.addView(cityView);
                    // The chip view and the map entry are added together, so the count and the
                    // chips stay in step.
                    selectedCities.put(city.getCityCode(), city);
                    selectedCountText.setText(RestrictionHtmlTemplates.formatSelectedCount(selectedCities.size()));
                    handler.post(new ScrollToEndTask(this));
                }

            }
        } else if (parent instanceof GridView) {
            // The grid supplies only a name, so the code is resolved from the name through
            // CityData.
            String selected = (String) parent.getItemAtPosition(position);
            City city = new City();
            city.setName(selected);
            city.setCityCode(CityData.getCityCodeByName(selected));
            if (null != city) {
                if (fromSelectMode) {
                    Intent data = new Intent();
                    data.putExtra("city", city);
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
                if (selectedCities.size() >= 5) {
                    showToast("目前最多支持5个查询城市哦！");
                    return;
                }
                if (null != (selectedCities.get(city.getCityCode()))) {
                    showToast("此城市已被添加！");
                    return;
                }
                SelectedCityView cityView = new SelectedCityView(this, selectedContainer, city);
                cityView.setOnRemoveViewListener(this);
                selectedContainer.addView(cityView);
                selectedCities.put(city.getCityCode(), city);
                selectedCountText.setText(RestrictionHtmlTemplates.formatSelectedCount(selectedCities.size()));
                handler.post(new ScrollToEndTask(this));
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key pressed while a province's cities are showing returns to the province list and
        // restores its scroll position. Otherwise the base class handles the key.
        if (inSubList) {
            cityListView.setAdapter(provinceAdapter);
            cityListView.post(restoreScrollTask);
            inSubList = false;
            return inSubList;
        }
        return super.onKeyDown(keyCode, event);
    }
}
