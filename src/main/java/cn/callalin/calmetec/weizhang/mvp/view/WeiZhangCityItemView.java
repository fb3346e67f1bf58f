/*
 * One row of a city list, showing a sign icon and a city name, created through the static inflate
 * helper.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;

public class WeiZhangCityItemView extends LinearLayout implements BaseView {


    private ImageView sign;
    private TextView cityName;

    public WeiZhangCityItemView(Context context) {
        super(context);
    }

    public WeiZhangCityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be this class, because the inflated root is cast to it directly.
     */
    public static WeiZhangCityItemView inflate(ViewGroup parent) {
        return (WeiZhangCityItemView) ViewUtils.inflate(parent, R.layout.calmetec__view_city_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are bound here, so views made with the constructors alone return null from the
        // getters.
        initView();
    }

    private void initView() {
        sign = (ImageView) findViewById(R.id.sign);
        cityName = (TextView) findViewById(R.id.city_name);
    }

    public ImageView getSign() {
        return sign;
    }

    public TextView getCityName() {
        return cityName;
    }

    @Override
    public View getView() {
        return this;
    }
}
