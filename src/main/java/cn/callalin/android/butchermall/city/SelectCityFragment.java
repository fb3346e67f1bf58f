/*
 * Lists the provinces fetched from the mall API and, on a tap, starts the city screen for that
 * province and waits for its result. Loading follows the base fragment's flow: onStartLoading
 * marks LOADING, runApi fetches, and the callbacks refill the provinces list that backs the
 * adapter before setting NO_DATA, HAS_DATA or ERROR. An OK result from the city screen is passed
 * straight up through deliverResult, so the chosen city becomes this screen's result.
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
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces the mall sells in; a province opens its cities, and the city chosen there is this
 * screen's result.
 */
public class SelectCityFragment extends ButcherBaseFragment {
    private static final int REQUEST_CITY = 1;

    private final List<String> provinces = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__list_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        // The "__type" argument is only carried along to the city screen; if it is missing, getInt
        // gives 0.
        type = arguments.getInt("__type");
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, provinces);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is backed by provinces itself, so position indexes the same list
                // that the row shows.
                startActivityForResult(ButcherSelectCityByProvinceActivity.createIntent(type, provinces.get(position)),
                        REQUEST_CITY);
            }
        });
    }

    @Override
    protected void onStartLoading() {
        setLoadStatus(LoadViewStatus.LOADING);
        runApi(new Call<List<String>>() {
            @Override
            public List<String> request() throws Exception {
                return new MallApi().getProvinces();
            }

            @Override
            public void onSuccess(List<String> data) {
                // The list is cleared before adding so a reload replaces the provinces instead of
                // appending; null data leaves it empty and so shows NO_DATA.
                provinces.clear();
                if (data != null) {
                    provinces.addAll(data);
                }
                adapter.notifyDataSetChanged();
                setLoadStatus(CollectionUtils.isEmpty(provinces) ? LoadViewStatus.NO_DATA : LoadViewStatus.HAS_DATA);
            }

            @Override
            public void onFailure(Exception e) {
                setLoadStatus(LoadViewStatus.ERROR);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, and this screen stays open.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            deliverResult(resultCode, data);
        }
    }
}
