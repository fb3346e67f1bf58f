/*
 * Shows browsed cars through the favourite car rows, taking every behaviour from the parent
 * adapter.
 */
package com.solvino.qichebaojia.lib.app.history;

import android.content.Context;

import com.solvino.qichebaojia.lib.app.favorite.FavoriteCarListAdapter;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.List;

/**
 * 浏览过的车型：the rows of the favourite cars, never in edit mode.
 */
public class HistoryCarListAdapter extends FavoriteCarListAdapter {

    /**
     * Passes the context and rows straight to the parent unchanged.
     */
    public HistoryCarListAdapter(Context context, List<CarEntity> data) {
        super(context, data);
    }
}
