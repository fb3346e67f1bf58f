/*
 * Words a favourite car row: the name from serial and car, and the description from the model
 * year.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.List;

/**
 * 收藏的车型：serial and car name, then the model year.
 */
public class FavoriteCarListAdapter extends FavoriteEditListAdapter<CarEntity> {

    public FavoriteCarListAdapter(Context context, List<CarEntity> data) {
        super(context, data);
    }

    @Override
    protected String getName(CarEntity entity) {
        // Without a serial name the car name stands alone; otherwise one space joins them, e.g.
        // serial "A" and car "B" give "A B".
        return entity.getSerialName() == null ? entity.getName() : entity.getSerialName() + " " + entity.getName();
    }

    @Override
    protected String getDescription(CarEntity entity) {
        // A missing year gives null, so the line under the name has no year text.
        return entity.getYear() == null ? null : entity.getYear() + "款";
    }
}
