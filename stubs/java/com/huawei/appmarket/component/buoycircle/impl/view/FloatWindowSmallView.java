// Stand-in for the small floating buoy view of Huawei's game buoy SDK: a plain round button with a
// red point, placed by the window manager with the params it is given. No drag, no big buoy.
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;

public class FloatWindowSmallView extends FrameLayout {

    private final AppInfo appInfo;
    private WindowManager.LayoutParams windowParams;
    private View redPoint;

    public FloatWindowSmallView(Context context, AppInfo appInfo) {
        super(context);
        this.appInfo = appInfo;
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    public void initView() {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(0x33, 0x66, 0xCC));
        View button = new View(getContext());
        button.setBackground(circle);
        addView(button, new LayoutParams(size, size));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redPoint = new View(getContext());
        redPoint.setBackground(dot);
        redPoint.setVisibility(GONE);
        addView(redPoint, new LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
    }

    public void updateRedPoint(boolean show) {
        if (redPoint != null) {
            redPoint.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public int getTopBarHeight() {
        return 0;
    }
}
