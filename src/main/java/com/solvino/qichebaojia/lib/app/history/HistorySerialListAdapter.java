/*
 * Shows browsed serials through the favourite serial rows; all binding and layout come from the
 * parent adapter.
 */
package com.solvino.qichebaojia.lib.app.history;

import android.content.Context;

import com.solvino.qichebaojia.lib.app.favorite.FavoriteSerialListAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 浏览过的车系：the rows of the favourite serials, never in edit mode.
 */
public class HistorySerialListAdapter extends FavoriteSerialListAdapter {

    /**
     * Passes the context and rows straight to the parent unchanged.
     */
    public HistorySerialListAdapter(Context context, List<SerialEntity> data) {
        super(context, data);
    }
}
