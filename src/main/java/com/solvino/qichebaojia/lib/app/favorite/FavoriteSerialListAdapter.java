/*
 * Words a favourite serial row: its name, and under it the min and max price as formatted by
 * McbdUtils.formatPriceWithW.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * 收藏的车系：name and price range.
 */
public class FavoriteSerialListAdapter extends FavoriteEditListAdapter<SerialEntity> {

    public FavoriteSerialListAdapter(Context context, List<SerialEntity> data) {
        super(context, data);
    }

    @Override
    protected String getName(SerialEntity entity) {
        return entity.getName();
    }

    @Override
    protected String getDescription(SerialEntity entity) {
        // How the two prices read, including unset ones, is left to McbdUtils.
        return McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice());
    }
}
