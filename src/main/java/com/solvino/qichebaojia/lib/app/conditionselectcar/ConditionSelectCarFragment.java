/*
 * Lets the user pick one price range plus any number of levels and countries, keeping the choice
 * in one ConditionSelectCarParam that every listener edits in place. In initVariables,
 * parseCondition turns the "initial_condition" argument into that param. initViews binds the
 * option rows: their getView reads the param, and their clicks change it and call
 * onConditionChanged. Each change sends the parent a wording from describe and starts a count
 * request whose reply rewrites the search button. The search button, or initData when asked to,
 * passes the param to a parent implementing OnSearchCarListener; onConditionChanged writes to
 * tvSearch, so it needs initViews to have run.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarRequester;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选条件：one price range and any levels. Each change tells the parent the conditions in words and
 * asks how many serials match; the search button hands the conditions to the parent.
 * <p>
 * A condition string (argument "initial_condition") is a query such as
 * "minPrice=100000&amp;maxPrice=150000&amp;level=a,b&amp;country=germany" (levels and countries by
 * their codes).
 */
public class ConditionSelectCarFragment extends BaseFragment {

    /** 价格区间（元），-1 为不限 */
    static final long[][] PRICES = {{-1, -1}, {-1, 50000}, {50000, 100000}, {100000, 150000},
            {150000, 200000}, {200000, 300000}, {300000, 500000}, {500000, -1}};
    /**
     * Names line up by index with PRICES, so PRICE_NAMES.get(i) labels the range PRICES[i]; index
     * 0 is the range open at both ends, "不限".
     */
    static final List<String> PRICE_NAMES = Arrays.asList("不限", "5万以下", "5-10万", "10-15万",
            "15-20万", "20-30万", "30-50万", "50万以上");
    /** 级别和它们在条件里的代码 */
    static final List<String> LEVELS = Arrays.asList("微型车", "小型车", "紧凑型车", "中型车", "中大型车",
            "豪华车", "跑车", "SUV", "MPV", "面包车", "皮卡");
    /**
     * Must keep the same length and order as LEVELS: a code's index here picks its display name,
     * and a row position picks its code.
     */
    static final List<String> LEVEL_CODES = Arrays.asList("a00", "a0", "a", "b", "c", "d", "s", "otherSUV",
            "mpv", "mb", "pk");
    /** 国别和它们在条件里的代码 */
    static final List<String> COUNTRIES = Arrays.asList("自主", "德系", "日系", "韩系", "美系", "欧系");
    /**
     * Paired with COUNTRIES by index, the same way LEVEL_CODES is paired with LEVELS.
     */
    static final List<String> COUNTRY_CODES = Arrays.asList("china", "germany", "japan", "korea", "america",
            "europe");

    HorizontalElementView<String> hevPrice;
    HorizontalElementView<String> hevLevel;
    HorizontalElementView<String> hevCountry;
    TextView tvSearch;

    /**
     * Shared by every option row and listener: the row adapters read it when drawing, and the
     * click listeners change it in place.
     */
    ConditionSelectCarParam param = new ConditionSelectCarParam();
    /**
     * -1 while no count has arrived for the current conditions; set only from the reply that
     * matches countRequest.
     */
    int serialCount = -1;
    /** 最近一次数量请求的序号：只显示最后一次的答复 */
    int countRequest;

    /**
     * The conditions of a condition string; unknown keys and bad numbers are left out.
     */
    public static ConditionSelectCarParam parseCondition(String condition) {
        ConditionSelectCarParam param = new ConditionSelectCarParam();
        if (TextUtils.isEmpty(condition)) {
            return param;
        }
        // The prefix only gives Uri a scheme and host, so getQueryParameter can split the pairs
        // and decode escaped values; e.g. "minPrice=50000&level=a" yields minPrice 50000 and level
        // "a".
        Uri uri = Uri.parse("condition://select?" + condition);
        // A missing or unparsable bound stays -1, which the rest of the class reads as open on
        // that side.
        param.setMinPrice(parsePrice(uri.getQueryParameter("minPrice")));
        param.setMaxPrice(parsePrice(uri.getQueryParameter("maxPrice")));
        String level = uri.getQueryParameter("level");
        if (!TextUtils.isEmpty(level)) {
            // Wrapped in a new ArrayList because Arrays.asList gives a fixed-size list, and the
            // level click listener removes from and adds to this same list.
            param.setLevelList(new ArrayList<>(Arrays.asList(level.split(","))));
        }
        String country = uri.getQueryParameter("country");
        if (!TextUtils.isEmpty(country)) {
            param.setCountryList(new ArrayList<>(Arrays.asList(country.split(","))));
        }
        return param;
    }

    /**
     * Turns trimmed text into a number, with -1 for empty or non-numeric input: " 100000 " gives
     * 100000, "10w" gives -1.
     */
    private static long parsePrice(String value) {
        try {
            return TextUtils.isEmpty(value) ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The conditions in words, e.g. "10-15万 紧凑型车 中型车"; none chosen reads "不限".
     */
    public static String describe(ConditionSelectCarParam param) {
        List<String> words = new ArrayList<>();
        // Nothing is added for the price when both bounds are -1, so a range open at both ends
        // adds no word.
        if (param.getMinPrice() >= 0 || param.getMaxPrice() >= 0) {
            int index = priceIndex(param);
            // Index 0 cannot occur here since one bound is set. A positive index is a listed
            // range; anything else is worded from its bounds in whole 万 with integer division,
            // e.g. min 80000 and max -1 gives "8万以上", and min 125000 and max 180000 gives
            // "12-18万".
            if (index > 0) {
                words.add(PRICE_NAMES.get(index));
            } else if (param.getMaxPrice() < 0) {
                words.add(param.getMinPrice() / 10000 + "万以上");
            } else if (param.getMinPrice() < 0) {
                words.add(param.getMaxPrice() / 10000 + "万以下");
            } else {
                words.add(param.getMinPrice() / 10000 + "-" + param.getMaxPrice() / 10000 + "万");
            }
        }
        addNames(words, param.getLevelList(), LEVEL_CODES, LEVELS);
        addNames(words, param.getCountryList(), COUNTRY_CODES, COUNTRIES);
        // Words are joined with single spaces, e.g. "10-15万 紧凑型车 德系".
        return words.isEmpty() ? "不限" : TextUtils.join(" ", words);
    }

    /**
     * Each code becomes the name at the same index in names; a code not in allCodes is shown as
     * the code itself, and a null list adds nothing.
     */
    private static void addNames(List<String> words, List<String> codes, List<String> allCodes, List<String> names) {
        if (codes != null) {
            for (String code : codes) {
                int index = allCodes.indexOf(code);
                words.add(index >= 0 ? names.get(index) : code);
            }
        }
    }

    /**
     * Returns the position in PRICES whose two bounds both equal the param's, or -1 for a range
     * not listed, such as 80000 to 120000.
     */
    static int priceIndex(ConditionSelectCarParam param) {
        for (int i = 0; i < PRICES.length; i++) {
            if (PRICES[i][0] == param.getMinPrice() && PRICES[i][1] == param.getMaxPrice()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        if (bundle != null) {
            // Replaces the default empty param; without arguments the fragment starts with no
            // conditions.
            param = parseCondition(bundle.getString("initial_condition"));
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__condition_select_car_fragment, container, false);
        hevPrice = (HorizontalElementView<String>) root.findViewById(R.id.hev_condition_select_car_price);
        hevLevel = (HorizontalElementView<String>) root.findViewById(R.id.hev_condition_select_car_level);
        hevCountry = (HorizontalElementView<String>) root.findViewById(R.id.hev_condition_select_car_country);
        tvSearch = (TextView) root.findViewById(R.id.tv_condition_select_car_search);

        hevPrice.setAdapter(new HorizontalElementView.HEMAdapter<String>() {
            @Override
            public void getView(View convertView, String data, int position) {
                TextView tv = (TextView) convertView.findViewById(R.id.tv_condition_select_car_option);
                tv.setText(data);
                // A range not in PRICES (priceIndex -1) highlights the first option, the same as
                // no limit.
                tv.setSelected(position == Math.max(0, priceIndex(param)));
            }
        });
        hevPrice.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, List<String> list, String data, int position) {
                // The row position indexes PRICES directly, so the price row must hold PRICE_NAMES
                // in PRICES order.
                param.setMinPrice(PRICES[position][0]);
                param.setMaxPrice(PRICES[position][1]);
                // The list is handed back after param changes, so the adapter's getView, which
                // reads param, can show the new choice.
                hevPrice.setData(PRICE_NAMES);
                onConditionChanged();
            }
        });
        // The flag tells the shared binder to read and write the level list (true) or the country
        // list (false).
        bindCodes(hevLevel, LEVELS, LEVEL_CODES, true);
        bindCodes(hevCountry, COUNTRIES, COUNTRY_CODES, false);
        hevPrice.setData(PRICE_NAMES);
        hevLevel.setData(LEVELS);
        hevCountry.setData(COUNTRIES);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true asks the parent to keep a back-stack entry for a search the user started.
                searchCar(true);
            }
        });
        return root;
    }

    /**
     * Options that can be chosen together (levels, countries): a tap adds or removes the option's
     * code.
     */
    private void bindCodes(final HorizontalElementView<String> view, final List<String> names,
                           final List<String> codes, final boolean level) {
        view.setAdapter(new HorizontalElementView.HEMAdapter<String>() {
            @Override
            public void getView(View convertView, String data, int position) {
                TextView tv = (TextView) convertView.findViewById(R.id.tv_condition_select_car_option);
                List<String> chosen = level ? param.getLevelList() : param.getCountryList();
                tv.setText(data);
                // An option is selected when its code, found in codes by row position, is in the
                // chosen list.
                tv.setSelected(chosen != null && chosen.contains(codes.get(position)));
            }
        });
        view.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<String>() {
            @Override
            public void onItemClick(View v, List<String> list, String data, int position) {
                List<String> chosen = level ? param.getLevelList() : param.getCountryList();
                if (chosen == null) {
                    chosen = new ArrayList<>();
                }
                // List.remove returns false when the code was absent, so one tap toggles: with
                // chosen ["a"], tapping 紧凑型车 empties the list, and a second tap adds "a" back.
                if (!chosen.remove(codes.get(position))) {
                    chosen.add(codes.get(position));
                }
                if (level) {
                    // An empty list is stored as null, the same state parseCondition leaves when
                    // the condition has no such key.
                    param.setLevelList(chosen.isEmpty() ? null : chosen);
                } else {
                    param.setCountryList(chosen.isEmpty() ? null : chosen);
                }
                view.setData(names);
                onConditionChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // Runs once at start, so the parent gets the initial wording and the button gets its first
        // count.
        onConditionChanged();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("initial_condition")
                && bundle.getBoolean("show_result_with_condition")) {
            // The search runs at once only when both the condition and the show flag were passed,
            // with false for no back-stack entry.
            searchCar(false);
        }
    }

    private void searchCar(boolean wantBackStack) {
        if (getParentFragment() instanceof OnSearchCarListener) {
            ((OnSearchCarListener) getParentFragment()).onSearchCar(param, wantBackStack);
        }
    }

    private void onConditionChanged() {
        if (getParentFragment() instanceof OnConditionChangedListener) {
            ((OnConditionChangedListener) getParentFragment()).onConditionChanged(describe(param));
        }
        // The old count no longer fits the new conditions, so the button shows the plain label
        // until a reply arrives.
        serialCount = -1;
        tvSearch.setText("查看结果");
        // Each request takes the next number, and a reply writes only if its number is still the
        // latest: with requests 1 and 2 out, a late reply to 1 is dropped.
        final int request = ++countRequest;
        new ConditionSelectCarRequester(param).request(new McbdRequestCallback<CarCountByConditionEntity>() {
            @Override
            public void onApiSuccess(CarCountByConditionEntity data) {
                // A null reply, or one for an older request, leaves the plain label in place.
                if (data != null && request == countRequest && tvSearch != null) {
                    serialCount = data.getSerialCount();
                    tvSearch.setText("查看" + serialCount + "个车系（" + data.getCarCount() + "款车型）");
                }
            }

            @Override
            public void onNetError(String msg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
            }
        });
    }

    @Override
    public String getStatName() {
        return "条件选车条件页";
    }

    /**
     * 条件变了
     */
    public interface OnConditionChangedListener {
        void onConditionChanged(CharSequence conditionDescription);
    }

    /**
     * 按条件搜车
     */
    public interface OnSearchCarListener {
        void onSearchCar(ConditionSelectCarParam param, boolean wantBackStack);
    }
}
