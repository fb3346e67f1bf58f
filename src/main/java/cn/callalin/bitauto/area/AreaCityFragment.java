/*
 * Right-drawer panel that lists the children of one parent CityEntity, looked up by its id in
 * BitAutoAreaManager. The first parent comes from the arguments set by AreaActivity, and later
 * ones come through showCity. A tap repeats the host's selection steps: statistics event, current
 * city, result on the host intent, ACTION_AREA_SELECTED broadcast, then finishing the host. The
 * collapse button casts the host to AreaActivity, so the fragment must live there.
 */
package cn.callalin.bitauto.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class AreaCityFragment extends Fragment {

    private ListView lvCity;
    private ImageButton ibRightCollapse;

    AreaAdapter adapter;
    String entrance;
    private CityEntity cityEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bitauto__comm_area_city_fragment, null);
        // Arguments must be present; AreaActivity always sets "cityEntity" and "entrance" before
        // adding this fragment.
        entrance = getArguments().getString("entrance");
        cityEntity = (CityEntity) getArguments().getSerializable("cityEntity");
        lvCity = (ListView) view.findViewById(R.id.lvCity);
        ibRightCollapse = (ImageButton) view.findViewById(R.id.ibRightCollapse);
        ibRightCollapse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AreaActivity) getActivity()).collapseRight();
            }
        });
        // Binding needs lvCity, so it runs only after the views are looked up.
        bindData();
        return view;
    }

    /**
     * Must be called only after onCreateView, since bindData uses lvCity; AreaActivity calls it
     * when the drawer opens again.
     */
    public void showCity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
        bindData();
    }

    private void bindData() {
        // A fresh adapter is built on each bind, so a new parent fully replaces the old list.
        adapter = new AreaAdapter(getActivity());
        adapter.setShowArrow(false);
        // Children are fetched by the parent's id, so cityEntity must not be null here.
        adapter.setData(BitAutoAreaManager.getInstance().getCityEntities(cityEntity.getId()));
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                StatisticsUtil.onEvent(getActivity(), "切换城市-" + entrance);
                CityEntity dict = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cityEntity", dict);
                bundle.putString("entrance", entrance);
                BitAutoAreaManager.getInstance().setCurrentCity(dict);
                // The result is set on the host activity's intent, as AreaActivity does, so the
                // caller sees the same extras whichever list was tapped.
                getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtras(bundle));

                // 发送广播
                Intent intent = new Intent(AreaActivity.ACTION_AREA_SELECTED);
                intent.putExtras(bundle);
                AppConfig.getBroadcastManager().sendBroadcast(intent);

                getActivity().finish();
            }
        });
    }
}
