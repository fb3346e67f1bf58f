/*
 * Shows the cars of one serial, grouped by model year, in the side picker's pinned-header list.
 * onViewCreated takes the serial from the "serial" argument and requests its grouped car types by
 * csID; loadDataUi keeps the year groups for CarAdapter or switches to the no-data state. A row
 * tap hands the car to the parent RightSelectDialogFragment through selectCar.
 */
package cn.callalin.bitauto.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.base.BaseLoadDataTabFragment;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.Utils;

import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.List;

/**
 * Car list of the side picker: the serial's ("serial") cars by model year; a car finishes the
 * selection.
 */
public class RightSelectCarFragment extends BaseLoadDataTabFragment {

    PinnedHeaderListView listView;
    /**
     * Filled only by a non-empty result; the adapter and the click handler both index into it.
     */
    List<CarTypeYearListEntity> years;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bitauto__comm_right_select_layout_brand, container, false);
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding a SerialEntity under "serial"; its getCsID value becomes the
        // request's csID parameter.
        SerialEntity serial = (SerialEntity) getArguments().getSerializable("serial");
        listView.setOnItemClickListener(new PinnedHeaderListView.OnSectionItemClickListener() {
            // Clicks can only arrive once the adapter is set, so years is filled by then; section
            // and position map to the same car the row shows.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                ((RightSelectDialogFragment) getParentFragment()).selectCar(years.get(section).getList().get(position));
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });
        clearApiRequest();
        // The request list is emptied and given one request, with csID as its string parameter and
        // the answer parsed into GroupedCarTypeListResultEntity, before loading starts.
        UrlParamMap urlParam = new UrlParamMap();
        urlParam.put("csID", String.valueOf(serial.getCsID()));
        addApiRequest("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm", urlParam, GroupedCarTypeListResultEntity.class);
        loadDataBackground();
    }

    @Override
    public void loadDataUi(Paging paging, Object data) {
        // Nothing is done once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        // A null result, a null year list or an empty one all count as no data: the list is hidden
        // and Utils.noDataState is given the three message views, while years stays as it was.
        if (data == null || ((GroupedCarTypeListResultEntity) data).getList() == null
                || ((GroupedCarTypeListResultEntity) data).getList().isEmpty()) {
            showLoadingContent();
            Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
            return;
        }
        years = ((GroupedCarTypeListResultEntity) data).getList();
        // A fresh adapter per load keeps the sections in step with the new years.
        listView.setAdapter(new CarAdapter());
    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {
    }

    @Override
    public void showLoadingContent() {
        // Hidden during loading and in the no-data case, shown once content is loaded.
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "侧边选车车型";
    }

    private class CarAdapter extends SectionedBaseAdapter {

        @Override
        public CarEntity getItem(int section, int position) {
            return years.get(section).getList().get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            // Row ids are the car's getCarID value.
            return getItem(section, position).getCarID();
        }

        @Override
        public int getSectionCount() {
            return years.size();
        }

        @Override
        public int getCountForSection(int section) {
            List<CarEntity> cars = years.get(section).getList();
            // A year with a null car list is an empty section.
            return cars == null ? 0 : cars.size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__comm_right_select_list_item, parent, false);
            }
            // Each row shows the car name and the getCarReferPrice text as given.
            CarEntity car = getItem(section, position);
            ((TextView) convertView.findViewById(R.id.tvName)).setText(car.getCarName());
            ((TextView) convertView.findViewById(R.id.tvPrice)).setText(car.getCarReferPrice());
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // Headers show the year group's getName.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__comm_right_select_list_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tvHeader)).setText(years.get(section).getName());
            return convertView;
        }
    }
}
