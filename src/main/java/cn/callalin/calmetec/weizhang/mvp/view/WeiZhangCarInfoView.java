/*
 * Holds the icon, name and description views of a vehicle info block inflated from XML, and
 * exposes them for a presenter to fill.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;

/**
 * Only a holder of widgets; it sets no text or images itself.
 */
public class WeiZhangCarInfoView extends RelativeLayout implements BaseView {

    private ImageView carIcon;
    private TextView carName;
    private TextView carDescription;

    public WeiZhangCarInfoView(Context context) {
        super(context);
    }

    public WeiZhangCarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups happen only here, so the getters return null when the view is built with
        // the constructors in code instead of inflated from a layout.
        initView();
    }

    private void initView() {
        carIcon = ((ImageView) findViewById(R.id.car_icon));
        carName = ((TextView) findViewById(R.id.car_name));
        carDescription = ((TextView) findViewById(R.id.car_description));
    }

    public ImageView getCarIcon() {
        return carIcon;
    }

    public TextView getCarName() {
        return carName;
    }

    public TextView getCarDescription() {
        return carDescription;
    }

    @Override
    public View getView() {
        return this;
    }
}
