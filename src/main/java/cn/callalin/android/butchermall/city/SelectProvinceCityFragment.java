/*
 * Loads the cities of the province named in the arguments and returns the tapped one to the
 * caller. Two parallel lists are kept: cities holds the full City objects, and names holds the
 * display strings that back the adapter. Both are filled together, so the same index always refers
 * to the same city. The tapped City and the type argument go back through deliverResult with
 * RESULT_OK.
 */
package cn.callalin.android.butchermall.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.butchermall.api.MallApi;
import cn.callalin.android.butchermall.api.bean.City;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of one province; the city tapped is the result (extra "city", with the "type" the
 * screen was opened for).
 */
public class SelectProvinceCityFragment extends ButcherBaseFragment {
    public static final String RESULT_CITY = "city";
    public static final String RESULT_TYPE = "type";

    private final List<City> cities = new ArrayList<>();
    /**
     * Kept in step with cities: entry i is cities.get(i).getName().
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int type;
    private String province;

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__list_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        // A missing type reads as 0, and a missing province reads as null, which is still passed
        // to getCities.
        type = arguments.getInt("EXTRA_TYPE");
        province = arguments.getString("EXTRA_PROVINCE");
        // The screen title becomes the province name, so the list shows which province the cities
        // belong to.
        getActivity().setTitle(province);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Position indexes cities directly, because names, which the rows show, was filled
                // from the same data in the same order.
                data.putExtra(RESULT_CITY, cities.get(position));
                data.putExtra(RESULT_TYPE, type);
                deliverResult(Activity.RESULT_OK, data);
            }
        });
    }

    @Override
    protected void onStartLoading() {
        setLoadStatus(LoadViewStatus.LOADING);
        runApi(new Call<List<City>>() {
            @Override
            public List<City> request() throws Exception {
                return new MallApi().getCities(province);
            }

            @Override
            public void onSuccess(List<City> data) {
                // Both lists are cleared together so a reload never leaves them out of step; null
                // data leaves them empty and shows NO_DATA.
                cities.clear();
                names.clear();
                if (data != null) {
                    cities.addAll(data);
                    for (City city : data) {
                        names.add(city.getName());
                    }
                }
                adapter.notifyDataSetChanged();
                setLoadStatus(CollectionUtils.isEmpty(cities) ? LoadViewStatus.NO_DATA : LoadViewStatus.HAS_DATA);
            }

            @Override
            public void onFailure(Exception e) {
                setLoadStatus(LoadViewStatus.ERROR);
            }
        });
    }
}
