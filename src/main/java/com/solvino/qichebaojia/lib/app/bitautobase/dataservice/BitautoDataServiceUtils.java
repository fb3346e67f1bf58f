/*
 * Static shortcuts that create a new default BitautoDataService for each call. The one-argument
 * form passes a null callback, so only the loader runs.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice;

import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceContextCallback;

public class BitautoDataServiceUtils {

    public static <D> void load(BitautoDataLoader<D> dataLoader) {
        load(dataLoader, null);
    }

    public static <C, D> void load(BitautoDataLoader<D> dataLoader, DataServiceContextCallback<C, D> callback) {
        BitautoDataService bitautoDataService = new BitautoDataService();
        bitautoDataService.load(dataLoader, callback);
    }
}
