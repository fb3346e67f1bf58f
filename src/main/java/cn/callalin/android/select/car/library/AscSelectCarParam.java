/*
 * A Serializable builder of car picker options. selectSerial starts one that ends at the serial,
 * and each setter returns this so calls can be chained. buildIntent opens SelectCar in
 * single-choice mode at step 1 of 2. The first screen lists brands and the second lists that
 * brand's cars; a tap on a car returns the choice.
 */
package cn.callalin.android.select.car.library;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.select.car.activity.SelectCar;

import java.io.Serializable;

/**
 * What a car picker is asked for: down to the serial (or to the car model), which "all" rows it
 * offers, whether all years show, and the serial to start from. The app's picker (SelectCar) goes
 * from brand to serial and hands the choice back as "returnResult".
 */
public class AscSelectCarParam implements Serializable {
    private boolean canSelectAllBrand;
    private boolean canSelectAllSerial;
    private boolean canSelectAllCar;
    private boolean showAllYears;
    private boolean showSerialOnly;
    private boolean showCarModel;
    /**
     * 0 until setSerialId is called.
     */
    private int serialId;

    /** A picker that ends at the serial. */
    public static AscSelectCarParam selectSerial() {
        AscSelectCarParam param = new AscSelectCarParam();
        param.showSerialOnly = true;
        return param;
    }

    public AscSelectCarParam canSelectAllBrand(boolean canSelectAllBrand) {
        this.canSelectAllBrand = canSelectAllBrand;
        return this;
    }

    public AscSelectCarParam canSelectAllSerial(boolean canSelectAllSerial) {
        this.canSelectAllSerial = canSelectAllSerial;
        return this;
    }

    public AscSelectCarParam canSelectAllCar(boolean canSelectAllCar) {
        this.canSelectAllCar = canSelectAllCar;
        return this;
    }

    public AscSelectCarParam showAllYears(boolean showAllYears) {
        this.showAllYears = showAllYears;
        return this;
    }

    public AscSelectCarParam showSerialOnly(boolean showSerialOnly) {
        this.showSerialOnly = showSerialOnly;
        return this;
    }

    public AscSelectCarParam setSerialId(int serialId) {
        this.serialId = serialId;
        return this;
    }

    public AscSelectCarParam showCarModel(boolean showCarModel) {
        this.showCarModel = showCarModel;
        return this;
    }

    /** The picker screen for this request: single choice, brand then serial. */
    public Intent buildIntent(Context context) {
        Intent intent = new Intent(context, SelectCar.class);
        // 1000 is not the multi-select value 1100, so a car tap returns the choice at once.
        intent.putExtra("select_type__", 1000);
        intent.putExtra("__step__", 1);
        // With maxStep 2, ItemClickListener opens a brand at step 1 and chooses at step 2.
        intent.putExtra("__max_step__", 2);
        return intent;
    }
}
