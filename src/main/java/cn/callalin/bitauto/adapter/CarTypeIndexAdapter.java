/*
 * Shows car brands as a sectioned list, with one section per BrandLetterGroupEntity and one row
 * per BrandEntity in that group. Each section header shows the group's first letter, the hot-brand
 * string for a "*" group, or nothing for a "#" group. Rows fill their views only for BRANDS-type
 * groups. They also mark brands whose id is in the list given to setRecommendBrands, so that call
 * must happen before any rows are bound. getSectionIdx and getPositionForSection convert between
 * letters, section indexes and flat list positions.
 */
package cn.callalin.bitauto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.widget.SectionedAdapter;
import cn.callalin.bitauto.CxkFragment;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 车型
 */
public class CarTypeIndexAdapter extends SectionedAdapter {
    private Context mContext;
    /**
     * Every call reads this list directly; setData swaps in a new reference without copying it.
     */
    private List<BrandLetterGroupEntity> data = null;
    /**
     * Holds brand ids as strings. It stays null until setRecommendBrands runs, and getItemView
     * reads it for every BRANDS row.
     */
    private List<String> recommendBrandList;
    private CxkFragment mFragment;

    public CarTypeIndexAdapter(Context mContext, CxkFragment fragment, List<BrandLetterGroupEntity> data) {
        this.mContext = mContext;
        this.data = data;
        mFragment = fragment;
    }

    @Override
    public BrandEntity getItem(int sectionPosition, int position) {
        return data.get(sectionPosition).getLists().get(position);
    }

    public BrandLetterGroupEntity getGroupItem(int sectionPosition) {
        return data.get(sectionPosition);
    }

    @Override
    public long getItemId(int sectionPosition, int position) {
        return 0;
    }

    /**
     * These ids are matched against BrandLetterGroupEntity.getListDataType(). A group with any
     * other value still takes its row count from its list, but its rows are left unfilled.
     */
    public enum ListDataType {
        BRANDS(0), HOT_BARND(3);
        private int id;

        ListDataType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        BrandLetterGroupEntity group = data.get(section);
        // A hot-brand group takes exactly one row, however many brands its list holds.
        if (group.getListDataType() == ListDataType.HOT_BARND.getId()) {
            return 1;
        }

        return group.getLists().size();

    }

    @Override
    public View getItemView(int sectionPosition, int position, View convertView,
                            ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bitauto__cxk_index_list_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.ivLogo = (CallalinImageView) convertView.findViewById(R.id.logo);
            holder.vCircle = convertView.findViewById(R.id.vCircle);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the holder made when it was inflated, so the view lookups
            // happen only once per view.
            holder = (ViewHolder) convertView.getTag();
        }

        BrandLetterGroupEntity listData = data.get(sectionPosition);

        // For any other group type, the row is returned as inflated or recycled, still holding
        // whatever text and logo it last had.
        if (listData.getListDataType() == ListDataType.BRANDS.getId()) {
            BrandEntity data = getItem(sectionPosition, position);

            holder.tvTitle.setText(data.getBsName());

            // 品牌logo
            String logoString = data.getLogo();
            // An empty logo falls back to getILogo; both branches pass the same drawable resource
            // to displayImage.
            if (TextUtils.isEmpty(logoString)) {
                holder.ivLogo.displayImage(data.getILogo(), R.drawable.bitauto__img_03);
            } else {
                holder.ivLogo.displayImage(logoString, R.drawable.bitauto__img_03);
            }

            // The id is turned into a string to match the split entries exactly. With "12,34", a
            // brand with id 34 gets the circle, but "12, 34" yields " 34", which does not match.
            if (recommendBrandList.contains("" + data.getBsID())) {
                holder.vCircle.setVisibility(View.VISIBLE);
            } else {
                holder.vCircle.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getSectionHeaderView(int sectionPosition, View convertView, ViewGroup parent) {
        String firstChar = data.get(sectionPosition).getFirstLetter();

        LinearLayout ll = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ll = (LinearLayout) inflater.inflate(R.layout.bitauto__cxk_index_list_header, null);
        } else {
            ll = (LinearLayout) convertView;
        }

        TextView tv = (TextView) ll.findViewById(R.id.catalog);
        tv.setText(firstChar);


        // Visibility is set in every branch because the header view may be recycled from another
        // section. "#" hides the letter, "*" replaces it with the hot-brand text, and any other
        // letter stays as set above.
        if ("#".equalsIgnoreCase(firstChar)) {
            //非品牌
            tv.setVisibility(View.GONE);
        } else if ("*".equalsIgnoreCase(firstChar)) {
            //热门品牌
            tv.setVisibility(View.VISIBLE);
            tv.setText(mContext.getString(R.string.bitauto__re_men_pin_pai));

        } else {
            tv.setVisibility(View.VISIBLE);
        }

        return ll;
    }

    /**
     * Returns the flat position of a section's header by adding each earlier section's rows plus
     * its own header. Example: with sections of 3 and 1 rows, section 2 starts at (3+1)+(1+1)=6.
     */
    public int getSectionIdx(int sectionPosition) {
        int sectionIdx = 0;
        for (int i = 0; i < sectionPosition; i++) {
            sectionIdx += getCountForSection(i) + 1;
        }
        return sectionIdx;
    }

    /**
     * Compares the upper-cased first character of each group's letter with section as a char code,
     * so 'B' matches a group whose letter is "b". It returns the group index rather than a flat
     * position, or -1 when nothing matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < this.getSectionCount(); i++) {
            String sortStr = data.get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public void setData(List<BrandLetterGroupEntity> data) {
        this.data = data;
    }

    public void setRecommendBrands(String brands) {
        if (!TextUtils.isEmpty(brands)) {
            // Splits on commas with no trimming; the result is a fixed-size list.
            recommendBrandList = Arrays.asList(brands.split(","));
        } else {
            // An empty list keeps contains() working, so every circle is hidden.
            recommendBrandList = Collections.emptyList();
        }
    }

    static class ViewHolder {
        CallalinImageView ivLogo;
        TextView tvTitle;
        View vCircle;
    }
}
