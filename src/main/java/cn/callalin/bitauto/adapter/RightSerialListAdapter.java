/*
 * Feeds a sectioned list in which each section is a FactoryEntity and each row is a SerialEntity
 * from that factory's getList. A row shows a resized car picture, the display name, a price range
 * from Utils.formatPrice and a badge when the serial's id is in the recommended set.
 * setRecommendSerials must run before any row is bound, because recommendSerialList starts as null
 * and getItemView calls contains on it. setData only swaps the list reference and does not refresh
 * the view.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.widget.SectionedAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 右边车系数据
 */
public class RightSerialListAdapter extends SectionedAdapter {

    private ViewHolder mViewHolder;
    private Context mContext;

    /**
     * Holds serial ids as strings, filled only by setRecommendSerials.
     */
    private List<String> recommendSerialList;

    private List<FactoryEntity> data = null;

    public RightSerialListAdapter(Context context, List<FactoryEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * Uppercases the first character of each factory name and compares it with section as a char
     * code. For example, section 66 ('B') returns the index of the first name starting with 'b' or
     * 'B', and -1 if there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getCbName().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index out of range or any other exception is logged and swallowed, so callers get null
     * instead of an exception.
     */
    public SerialEntity getItem(int section, int position) {
        SerialEntity serialEntity = null;
        try {
            serialEntity = data.get(section).getList().get(position);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
        return serialEntity;
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int section, int position) {
        return 0;
    }

    public int getSectionCount() {
        return data.size();
    }

    public int getCountForSection(int section) {
        // Throws if a factory's getList returns null.
        return data.get(section).getList().size();
    }

    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();

            // Inflated with a null root, so the row's own root layout params from XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bitauto__cxk_right_brand_list_item, null);
            mViewHolder.ivCar = (CallalinImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.recommendView = convertView.findViewById(R.id.recommend_view);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem returns null for a bad index, so this relies on section and position coming from
        // the section and row counts above.
        SerialEntity serial = getItem(section, position);

        // PictureUtil.changeImageUrlSize is given the picture URL and size argument 3, and the
        // image loader loads the URL it returns.
        String url = PictureUtil.changeImageUrlSize(serial.getCsPic(), 3);
        ImageLoaderUtils.getImageLoader().displayImage(url, mViewHolder.ivCar, BitautoInitializer.displayImageOptions);
        // A show name that is the literal text "null", in any case, is displayed as blank.
        if ("null".equalsIgnoreCase(serial.getCsShowName())) {
            mViewHolder.tvTitle.setText("");
        } else {
            mViewHolder.tvTitle.setText(serial.getCsShowName());
        }

        mViewHolder.tvPrice.setText(Utils.formatPrice(serial.getMinPrice(), serial.getMaxPrice()));

        // The numeric id is turned into a string to match the split entries, and the match is
        // exact, so "12, 34" would store " 34", which never matches 34.
        if (recommendSerialList.contains(serial.getCsID() + ""))
            mViewHolder.recommendView.setVisibility(View.VISIBLE);
        else
            mViewHolder.recommendView.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        FactoryEntity data1 = data.get(section);
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.bitauto__cxk_right_brand_list_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        ((TextView) layout.findViewById(R.id.tvFactory)).setText(data1.getCbName());
        return layout;
    }


    static class ViewHolder {
        CallalinImageView ivCar;
        TextView tvTitle;
        TextView tvPrice;

        View recommendView;
    }

    /**
     * Splits a comma-separated id string, so "101,202" gives ["101", "202"], while null or ""
     * gives an empty list. Arrays.asList returns a fixed-size list.
     */
    public void setRecommendSerials(String recommendSerials) {
        if (!TextUtils.isEmpty(recommendSerials)) {
            recommendSerialList = Arrays.asList(recommendSerials.split(","));
        } else {
            recommendSerialList = Collections.emptyList();
        }
    }

    public void setData(List<FactoryEntity> data) {
        this.data = data;
    }
}
