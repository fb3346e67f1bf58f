/*
 * Returns the area manager's current city as the call's result in request(), and onApiSuccess
 * passes that result on unchanged to the subclass's onGetCity.
 */
package cn.callalin.bitauto;

import android.app.Activity;

import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.CityEntity;

/**
 * Reads the city the price pages ask in (the module's current city, loaded off the main thread
 * with the city list) and hands it to the page.
 */
public abstract class LoadCityApi extends BitAutoActivityBaseApiContext<Activity, CityEntity> {

    public LoadCityApi(Activity activity) {
        super(activity);
    }

    @Override
    public CityEntity request() throws Exception {
        return BitAutoAreaManager.getInstance().getCurrentCity();
    }

    @Override
    public void onApiSuccess(CityEntity city) {
        onGetCity(city);
    }

    /**
     * Gets the city exactly as request() returned it, with no null check here.
     */
    protected abstract void onGetCity(CityEntity city);
}
