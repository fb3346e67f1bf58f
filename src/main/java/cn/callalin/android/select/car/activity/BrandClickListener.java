/*
 * Ties one brand to a click and passes it to ItemClickListener.openBrand. A logo tap and a
 * list-row tap therefore open the next step the same way.
 */
package cn.callalin.android.select.car.activity;

import android.view.View;

import cn.callalin.android.select.car.model.CarModel;

/** A hot brand's logo: opens that brand's cars. */
class BrandClickListener implements View.OnClickListener {

    private final SelectCar activity;
    private final CarModel brand;

    BrandClickListener(SelectCar activity, CarModel brand) {
        this.activity = activity;
        this.brand = brand;
    }

    @Override
    public void onClick(View v) {
        ItemClickListener.openBrand(activity, brand);
    }
}
