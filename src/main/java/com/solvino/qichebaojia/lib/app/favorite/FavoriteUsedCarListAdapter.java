/*
 * Words a favourite used-car row by its carid alone, as "二手车 " followed by the id, with no
 * description line.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;

import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

import java.util.List;

/**
 * 收藏的二手车：the used car by its id in the used-car service.
 */
public class FavoriteUsedCarListAdapter extends FavoriteEditListAdapter<CarFavoriteEntity> {

    public FavoriteUsedCarListAdapter(Context context, List<CarFavoriteEntity> data) {
        super(context, data);
    }

    @Override
    protected String getName(CarFavoriteEntity entity) {
        return "二手车 " + entity.carid;
    }

    @Override
    protected String getDescription(CarFavoriteEntity entity) {
        // A null description leaves the line under the name without text.
        return null;
    }
}
