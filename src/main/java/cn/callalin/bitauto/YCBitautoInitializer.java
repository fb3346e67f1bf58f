/*
 * Opens a web page for the host's group-buy flow, built from a serial, a city and an optional car.
 */
package cn.callalin.bitauto;

import android.content.Context;

import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * The module's start-up as this app runs it, with the pages it opens for its host: the partner's
 * group-buy page (集团购买) for a serial, or one of its cars, in a city.
 */
public class YCBitautoInitializer extends BitautoInitializer {

    public void toJtgmActivity(Context context, CarEntity carEntity, SerialEntity serialEntity, String cityId, boolean fromCar) {
        // Example: serialId 2370 and cityId 201 give BANNER_LINK?serialId=2370&cityId=201. A carId
        // part is added only when a car is passed, and values are joined as they are.
        String url = Constant.instance().BANNER_LINK + "?serialId=" + serialEntity.getCsID() + "&cityId=" + cityId
                + (carEntity != null ? "&carId=" + carEntity.getCarID() : "");
        WebViewUtils.open(context, url, serialEntity.getCsShowName());
    }
}
