/*
 * Loads the pick-up places for the city code in the arguments and returns the tapped one. Each
 * ServiceNetwork sits in networks at the same index as its display line in lines, which backs the
 * adapter. onStartLoading refills both lists and sets the load status, and a tap sends the
 * matching network back with RESULT_OK.
 */
package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.butchermall.api.MallApi;
import cn.callalin.android.butchermall.api.bean.ServiceNetwork;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a city (argument "city_code") where the car can be picked up; the place tapped is
 * the result (extra "service_network").
 */
public class ServiceNetworkFragment extends ButcherBaseFragment {
    public static final String EXTRA_CITY_CODE = "city_code";
    public static final String RESULT_SERVICE_NETWORK = "service_network";

    private final List<ServiceNetwork> networks = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__list_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        // A missing city code reads as null and is passed to the API unchanged; this happens when
        // the order details screen has no order yet.
        cityCode = arguments.getString(EXTRA_CITY_CODE);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes networks, because lines was filled from the same data in the
                // same order.
                data.putExtra(RESULT_SERVICE_NETWORK, networks.get(position));
                deliverResult(Activity.RESULT_OK, data);
            }
        });
    }

    @Override
    protected void onStartLoading() {
        setLoadStatus(LoadViewStatus.LOADING);
        runApi(new Call<List<ServiceNetwork>>() {
            @Override
            public List<ServiceNetwork> request() throws Exception {
                return new MallApi().getServiceNetworks(cityCode);
            }

            @Override
            public void onSuccess(List<ServiceNetwork> data) {
                // Both lists are cleared together so a reload replaces the places and keeps the
                // indexes aligned; null data means NO_DATA.
                networks.clear();
                lines.clear();
                if (data != null) {
                    networks.addAll(data);
                    for (ServiceNetwork network : data) {
                        // The name and address sit on separate lines of one row; the line break is
                        // part of the text, not the layout.
                        lines.add(network.getName() + "\n" + network.getAddress());
                    }
                }
                adapter.notifyDataSetChanged();
                setLoadStatus(CollectionUtils.isEmpty(networks) ? LoadViewStatus.NO_DATA : LoadViewStatus.HAS_DATA);
            }

            @Override
            public void onFailure(Exception e) {
                setLoadStatus(LoadViewStatus.ERROR);
            }
        });
    }
}
