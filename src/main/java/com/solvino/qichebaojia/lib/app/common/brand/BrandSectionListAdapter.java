/*
 * Pinned-header adapter listing brands in groups, one section per group, named by each group's
 * name. It can map a letter to its section and a section to its list position for index jumps.
 * Rows show a brand's logo and name, an optional marker for brands whose id is in
 * HotBrandSerialPresenter's id list, and a divider under every row except each section's last.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.main.presenter.HotBrandSerialPresenter;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的品牌列表。With showRedDot, the brands recommended since the user last opened them
 * carry the mark.
 */
public class BrandSectionListAdapter extends SectionedBaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Fixed when the adapter is built; when false no row shows the marker.
     */
    private final boolean showRedDot;
    /**
     * Never null; setData replaces a null list with an empty one.
     */
    private List<BrandGroupEntity> data = new ArrayList<>();

    public BrandSectionListAdapter(Context context, boolean showRedDot) {
        this.inflater = LayoutInflater.from(context);
        this.showRedDot = showRedDot;
    }

    public void setData(List<BrandGroupEntity> data) {
        // No change is reported here, so callers call notifyDataSetChanged after setting new data.
        this.data = data != null ? data : new ArrayList<BrandGroupEntity>();
    }

    /**
     * The section whose group name starts with the letter, or -1.
     */
    public int getSectionForLetter(char letter) {
        // Scans the sections in order and returns the first whose name's first character matches,
        // ignoring case; e.g. with groups "A", "B", both 'b' and 'B' give 1.
        for (int i = 0; i < data.size(); i++) {
            String name = data.get(i).getGroupName();
            // Groups with a null or empty name never match.
            if (name != null && name.length() > 0 && Character.toUpperCase(name.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The list position of the section's header, or -1 for no section.
     */
    public int getSectionIndex(int section) {
        // Guards the index before asking the superclass, e.g. section -1 from getSectionForLetter
        // gives -1.
        return section < 0 || section >= data.size() ? -1 : getPositionForSection(section);
    }

    private List<BrandEntity> brands(int section) {
        List<BrandEntity> list = data.get(section).getBrandList();
        // A group with no brand list counts as empty instead of failing.
        return list != null ? list : new ArrayList<BrandEntity>();
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        // An out-of-range section or position gives null, and rows then show no name or logo.
        if (section < 0 || section >= data.size()) {
            return null;
        }
        List<BrandEntity> list = brands(section);
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int section, int position) {
        BrandEntity entity = getItem(section, position);
        // Uses the brand's own id, or -1 when there is no brand at that place.
        return entity != null ? entity.getId() : -1;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Delegates to brands, which indexes data directly, so section is assumed to be in range
        // here.
        return brands(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // The row layout is inflated only when no recycled row is given; its child views are
        // looked up again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__common_brand_list_item, parent, false);
        }
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_brand_list_item_image);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_brand_list_item_title);
        View ivAd = convertView.findViewById(R.id.iv_brand_list_item_ad);
        View vDivider = convertView.findViewById(R.id.v_brand_list_divider);
        BrandEntity entity = getItem(section, position);
        tvTitle.setText(entity != null ? entity.getName() : null);
        ImageUtils.displayImageWithSquare(ivImage, entity != null ? entity.getLogoUrl() : null);
        // The marker shows only with showRedDot, a brand at this place, and the brand's id in
        // HotBrandSerialPresenter.getBrandIdList().
        boolean redDot = showRedDot && entity != null && HotBrandSerialPresenter.getBrandIdList().contains(entity.getId());
        ivAd.setVisibility(redDot ? View.VISIBLE : View.GONE);
        // Hidden only under the section's last row, e.g. in a section of 3 brands position 2 has
        // no divider.
        vDivider.setVisibility(position == getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_section_header_item, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_serial_list_section_header_title);
        // The header text is the group name; section is assumed to be in range.
        tvTitle.setText(data.get(section).getGroupName());
        return convertView;
    }
}
