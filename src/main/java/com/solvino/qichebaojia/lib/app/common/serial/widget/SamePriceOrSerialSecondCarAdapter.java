/*
 * Adapts a list of used cars into at most one section holding one row of a sectioned list. The car
 * list and the series are given through setters before drawing. The section and row counts depend
 * only on whether the car list has items. The single row is a new SamePriceOrSerialSecondCarLayout
 * that renders the whole list.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.SimpleSectionedBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.List;

/**
 * 同价或同级二手车适配器.
 */
public class SamePriceOrSerialSecondCarAdapter extends SimpleSectionedBaseAdapter {

    /**
     * Held as given, and read each time the counts are asked for or the row is built.
     */
    private List<ErshouCheEntity> secondCarList;
    private SerialEntity serialEntity;


    public SamePriceOrSerialSecondCarAdapter(UserBehaviorStatProviderA userBehaviorStatProvider) {
        super(userBehaviorStatProvider);
    }

    public void setSecondCarList(List<ErshouCheEntity> secondCarList) {
        this.secondCarList = secondCarList;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    @Override
    public Object getItem(int sectionPosition, int itemPosition) {
        // Rows have no backing item, so the adapter itself and a fixed id of 0 are returned.
        return this;
    }

    @Override
    public long getItemId(int sectionPosition, int itemPosition) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // One section only when the list is not empty, otherwise none, so an empty result adds
        // nothing to the sectioned list.
        return CollectionUtils.isNotEmpty(secondCarList) ? 1 : 0;
    }

    @Override
    public int getCountForSection(int sectionPosition) {
        // The whole list is one row; its cars are paged sideways inside the layout, not split into
        // rows.
        return CollectionUtils.isNotEmpty(secondCarList) ? 1 : 0;
    }

    @Override
    public View getItemView(int sectionPosition, int itemPosition, View convertView, ViewGroup parent) {
        // convertView is ignored and a new layout is built on each call; a null serialEntity makes
        // that layout hide itself.
        SamePriceOrSerialSecondCarLayout layout = new SamePriceOrSerialSecondCarLayout(parent.getContext());
        layout.update(serialEntity, secondCarList);
        return layout;
    }

    @Override
    public View getSectionHeaderView(int sectionPosition, View convertView, ViewGroup parent) {
        // An empty view, so the section shows no visible header.
        return new View(parent.getContext());
    }
}
