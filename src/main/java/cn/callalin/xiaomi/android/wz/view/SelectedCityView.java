/*
 * A LinearLayout chip inflated into itself that shows the city's name. A click anywhere on it
 * removes it from the container given at construction and then tells the listener, if one is set.
 * That container must be the parent the chip is added to, or removeView leaves the chip where it
 * is.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;

/**
 * A chosen city as a chip with a remove mark; a tap takes it out of its container and tells the
 * listener.
 */
public class SelectedCityView extends LinearLayout implements View.OnClickListener {

    private final ViewGroup container;
    private final City city;
    private OnCityRemoveListener listener;

    public SelectedCityView(Context context, ViewGroup container, City city) {
        super(context);
        this.container = container;
        this.city = city;
        View.inflate(context, R.layout.view_selected_city, this);
        ((TextView) findViewById(R.id.tv_selected_city_name)).setText(city.getName());
        setOnClickListener(this);
    }

    public City getCity() {
        return city;
    }

    public void setOnRemoveViewListener(OnCityRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Removed before the listener runs, so the listener already sees the layout without this
        // chip.
        container.removeView(this);
        if (listener != null) {
            listener.onCityRemoved(this, city);
        }
    }
}
