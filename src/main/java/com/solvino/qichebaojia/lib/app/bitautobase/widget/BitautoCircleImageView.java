/*
 * Image view that keeps its superclass's image loading but adds a CircleStrokeTransform, built
 * from the view's border width and color, to each drawable request. Width and color are fixed at
 * construction and have no setter here.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;

import com.solvino.qichebaojia.lib.app.bitautobase.widget.transform.CircleStrokeTransform;
import com.bumptech.glide.c_2;

public class BitautoCircleImageView extends CallalinImageView {

    private int borderWidth;
    private int borderColor;

    public BitautoCircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public BitautoCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        borderWidth = DensityUtils.dpToPx(3.0F); // 默认3dp边框
        borderColor = context.getResources().getColor(android.R.color.white); // 默认白色边框
    }


    @Override
    protected c_2 buildDrawableRequestBuilder(c_2 b) {
        // Starts from the builder the superclass has configured so its settings are kept, then
        // attaches the transform and returns that same builder.
        c_2 drawableBuilder = super.buildDrawableRequestBuilder(b);
        // 带边框的圆形
        drawableBuilder.b(new CircleStrokeTransform(getContext(), borderWidth, borderColor));
        return drawableBuilder;
    }

}
