/*
 * Static helper that opens the car calculator web page for one car. It builds the page address
 * from the car's ids, a display name and its total price, adds three more attributes when they are
 * given, and opens the page in a web view titled for a loan or a full payment.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.utils.WebViewUtils;

import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;

/**
 * 购车计算器：the car prices module's calculator web page (car.nav calc, the page its dealer list
 * opens for a loan), for a full payment or a loan of the given car.
 */
public class CalculatorActivity {
    static final String CALCULATOR_URL = "http://car.nav.example/calc/";

    /**
     * No instances; only the static launch is used.
     */
    private CalculatorActivity() {
    }

    /**
     * The car's displacement, maker type and seats go along when {@code relateParam} is given.
     */
    public static void launch(Context context, CarInfoModel carInfo, CalculatorRelateParamEntity relateParam, boolean loan) {
        // Without a context or a car, nothing opens.
        if (context == null || carInfo == null) {
            return;
        }
        // pageType is loanBuy or fullBuy; carName joins the serial name, the year followed by 款,
        // and the type name, all separated by spaces.
        Uri.Builder url = Uri.parse(CALCULATOR_URL).buildUpon()
                .appendQueryParameter("pageType", loan ? "loanBuy" : "fullBuy")
                .appendQueryParameter("carId", String.valueOf(carInfo.getCarTypeId()))
                .appendQueryParameter("serialId", String.valueOf(carInfo.getSerialId()))
                .appendQueryParameter("carName", carInfo.getSerialName() + " " + carInfo.getYear() + "款 " + carInfo.getCarTypeName())
                .appendQueryParameter("price", String.valueOf(carInfo.getTotalPrice()));
        // When relateParam is null the three extra parameters are left out of the address
        // entirely, not sent empty.
        if (relateParam != null) {
            url.appendQueryParameter("displacement", relateParam.getDisplacement())
                    .appendQueryParameter("factoryType", relateParam.getFactoryType())
                    .appendQueryParameter("seat", relateParam.getSeat());
        }
        // The web view title follows the same loan flag as pageType.
        WebViewUtils.open(context, url.build().toString(), loan ? "贷款购车" : "全款购车");
    }
}
