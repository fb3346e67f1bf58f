/*
 * Shows the side picker's brands, loaded from the grouped-brand API, as letter sections in a
 * pinned-header list. onViewCreated reads the depth argument, wires clicks and queues the request;
 * loadDataUi stores the parsed groups and builds a BrandAdapter that reads them. A row tap hands
 * the brand to the parent RightSelectDialogFragment, either as the final choice or to open its
 * serials.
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
import cn.callalin.bitauto.base.BaseLoadDataTabFragment;
import cn.callalin.bitauto.base.parser.JSONParser;
import cn.callalin.bitauto.data.BrandEntity;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.List;

/**
 * Brand list of the side picker, grouped by first letter. A brand either finishes the selection
 * (selectDepth BRAND) or opens its serials.
 */
public class RightSelectBrandFragment extends BaseLoadDataTabFragment {

    PinnedHeaderListView listView;
    List<BrandLetterGroupEntity> groups;
    /**
     * Defaults to SERIAL, so without a "selectDepth" argument a brand tap always opens its
     * serials.
     */
    SelectDepth selectDepth = SelectDepth.SERIAL;
    private boolean isShowAll = true;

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
        // The argument must hold a SelectDepth value; the cast fails on any other Serializable.
        if (getArguments() != null && getArguments().containsKey("selectDepth")) {
            selectDepth = (SelectDepth) getArguments().getSerializable("selectDepth");
        }
        listView.setOnItemClickListener(new PinnedHeaderListView.OnSectionItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // Section and position index into groups exactly as the adapter lays them out, so
                // a tap resolves to the brand shown in that row.
                BrandEntity brand = groups.get(section).getLists().get(position);
                if (SelectDepth.BRAND.equals(selectDepth)) {
                    getMasterFragment().selectBrand(brand);
                } else {
                    getMasterFragment().showSerialFragment(brand);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });
        // The request list is emptied and given only the grouped-brand request, with no
        // parameters, before loading starts.
        clearApiRequest();
        addApiRequest("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", null, new JSONParser<List<BrandLetterGroupEntity>>() {
            @Override
            public List<BrandLetterGroupEntity> parseData(String json) {
                // The response text must be a JSON array of letter groups; each element becomes
                // one section.
                return JSON.parseArray(json, BrandLetterGroupEntity.class);
            }
        });
        loadDataBackground();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadDataUi(Paging paging, Object data) {
        // Skipped when the fragment has no activity or the load gave nothing, leaving the list as
        // it was.
        if (getActivity() == null || data == null) {
            return;
        }
        // The cast matches the list type the parser above returns.
        groups = (List<BrandLetterGroupEntity>) data;
        // A new adapter is set on each successful load, so the sections always match the groups
        // just stored.
        listView.setAdapter(new BrandAdapter());
    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {
    }

    @Override
    public void showLoadingContent() {
        // The list is hidden while a load runs and shown again once content is loaded.
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "侧边选车品牌";
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    /**
     * Assumes the parent fragment is a RightSelectDialogFragment; under any other parent the cast
     * throws ClassCastException.
     */
    final RightSelectDialogFragment getMasterFragment() {
        return (RightSelectDialogFragment) getParentFragment();
    }

    private class BrandAdapter extends SectionedBaseAdapter {

        @Override
        public BrandEntity getItem(int section, int position) {
            return groups.get(section).getLists().get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            // Row ids are the brand's getBsID value.
            return getItem(section, position).getBsID();
        }

        @Override
        public int getSectionCount() {
            return groups.size();
        }

        @Override
        public int getCountForSection(int section) {
            List<BrandEntity> brands = groups.get(section).getLists();
            // A group whose list is null counts as an empty section rather than failing.
            return brands == null ? 0 : brands.size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given; either way the name and an empty price are
            // rebound, since brands use the shared item layout but carry no price.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__comm_right_select_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tvName)).setText(getItem(section, position).getBsName());
            ((TextView) convertView.findViewById(R.id.tvPrice)).setText("");
            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // Section headers are recycled the same way and show the group's getFirstLetter text.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__comm_right_select_list_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tvHeader)).setText(groups.get(section).getFirstLetter());
            return convertView;
        }
    }
}
