/*
 * Shows one car as an image and a name, inflated from saturn__view_car_info into this
 * LinearLayout; the host page wires the close and inquiry buttons through their getters and calls
 * update to show or clear a car.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.utils.ImageUtils2;

/**
 * One car of a help reply: its picture and name, with a close button to drop it.
 */
public class CarInfoView extends LinearLayout {
    private ImageView carImage;
    private TextView carName;
    private View selectCarViewClose;
    private View inquiry;

    public CarInfoView(Context context) {
        super(context);
        init();
    }

    public CarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors end here, so the four view fields are set however the view is created.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_car_info, this);
        carImage = (ImageView) findViewById(R.id.saturn__car_info_image);
        carName = (TextView) findViewById(R.id.saturn__car_info_name);
        selectCarViewClose = findViewById(R.id.saturn__car_info_close);
        inquiry = findViewById(R.id.saturn__car_info_inquiry);
    }

    /**
     * The view only exposes the close button; what a tap does is set by the caller.
     */
    public View getSelectCarViewClose() {
        return selectCarViewClose;
    }

    /** The button that asks dealers for the car's price (hidden until a page shows it). */
    public View getInquiry() {
        return inquiry;
    }

    /** Shows the car; null empties the view. */
    public void update(CarForm carForm) {
        if (carForm == null) {
            carName.setText(null);
            carImage.setImageDrawable(null);
            return;
        }
        // The image loads from the form's url, with saturn__car_placeholder passed along as the
        // placeholder drawable.
        carName.setText(carForm.getCarName());
        ImageUtils2.displayImage(carImage, carForm.getUrl(), R.drawable.saturn__car_placeholder);
    }
}
