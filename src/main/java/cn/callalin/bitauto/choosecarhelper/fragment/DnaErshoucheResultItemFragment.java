/*
 * Shows one page of used-car results as a grid. newInstance packs the entity list and a position
 * into the arguments, and onCreate unpacks them. onCreateView then inflates the GridView and binds
 * an ErshoucheGridAdapter. Each item click logs an event and navigates to that car's detail page
 * by its id.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.choosecarhelper.adapter.ErshoucheGridAdapter;
import cn.callalin.bitauto.data.DnaErshoucheResultEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class DnaErshoucheResultItemFragment extends Fragment {
    private GridView gridView;
    List<DnaErshoucheResultEntity> list;
    private int position;

    public static DnaErshoucheResultItemFragment newInstance(List<DnaErshoucheResultEntity> list, int position) {
        DnaErshoucheResultItemFragment fragment = new DnaErshoucheResultItemFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation fails
        // here with ClassCastException.
        bundle.putParcelableArrayList("list", (ArrayList<DnaErshoucheResultEntity>) list);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        list = bundle.getParcelableArrayList("list");
        position = bundle.getInt("position");
    }

    /**
     * Must run after gridView is inflated. With a null list the grid is left without an adapter
     * and shows nothing.
     */
    private void initUi() {
        if (list != null) {
            ErshoucheGridAdapter adapter = new ErshoucheGridAdapter(getActivity(), list);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    StatisticsUtil.onEvent(getActivity(), "【二手车】引导结果页-点击车系");
                    // Any exception from reading the item or navigating is caught and dropped, so
                    // the click then does nothing.
                    try {
                        RedirectUtils.navigate("http://esc.nav.callalin.cn/car/detail?id=" + list.get(position).getId());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the inflated layout is itself the GridView, so it is stored and returned as
        // the fragment view.
        gridView = (GridView) inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_ershouche_item, null);
        initUi();
        return gridView;
    }
}
