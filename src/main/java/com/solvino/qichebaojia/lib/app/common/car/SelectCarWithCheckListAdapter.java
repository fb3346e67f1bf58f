/*
 * Highlights one car in the car list: it reuses SelectCarListAdapter's rows and overrides
 * bindCheck. The name gets the main color when the car's id equals selectedCarId and the normal
 * text color otherwise.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;

import java.util.List;

/**
 * 选择车型，已选的车型名称高亮
 */
public class SelectCarWithCheckListAdapter extends SelectCarListAdapter {
    private final long selectedCarId;
    private final int checkedColor;
    private final int normalColor;

    public SelectCarWithCheckListAdapter(Context context, List<CarGroupEntity> data, long selectedCarId) {
        super(context, data);
        this.selectedCarId = selectedCarId;
        // Both colors are resolved once here rather than on every row.
        this.checkedColor = ContextCompat.getColor(context, R.color.mcbd__main_color);
        this.normalColor = ContextCompat.getColor(context, R.color.mcbd__text_color_black);
    }

    @Override
    protected void bindCheck(TextView tvName, CarEntity entity) {
        // A null entity always gets the normal color. The color is set on every row, so a recycled
        // row that was highlighted does not keep the highlight.
        boolean checked = entity != null && entity.getId() == selectedCarId;
        tvName.setTextColor(checked ? checkedColor : normalColor);
    }
}
