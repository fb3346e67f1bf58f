/*
 * Shows each BrandEntity's logo as one grid cell, recycling cells through a ViewHolder kept in the
 * view tag.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;

/**
 * 热门品牌Grid的Adapter
 */
public class HotBrandGridAdapter extends BaseListAdapter<BrandEntity> {

    /**
     * Holds the holder of the cell bound most recently. It is reassigned on every getView call, so
     * it only applies to the cell being bound.
     */
    private ViewHolder mHolder = null;

    public HotBrandGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__cxk_hot_brand_grid_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.ivHotBrand = (CallalinImageView) convertView.findViewById(R.id.ivHotBrand);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        BrandEntity brandEntity = getItem(position);
        // The logo field is preferred. When it is null or empty, the ILogo value is loaded
        // instead, with the same bitauto__img_03 drawable passed in both cases.
        if (!TextUtils.isEmpty(brandEntity.getLogo())) {
            mHolder.ivHotBrand.loadImage(brandEntity.getLogo(), R.drawable.bitauto__img_03);
        } else {
            mHolder.ivHotBrand.loadImage(brandEntity.getILogo(), R.drawable.bitauto__img_03);
        }

        return convertView;
    }

    static class ViewHolder {
        CallalinImageView ivHotBrand;
    }

}
