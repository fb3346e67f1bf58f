/*
 * Loads SUV serial pages through two searches, one by function code and one by level string, both
 * with a price range and a paging cursor. Each method wraps a request object in a
 * BitautoDataLoader and passes it to load together with the callback, which receives the
 * CursorModel page.
 */
package cn.callalin.bitauto.suv.dataservice;

import cn.callalin.bitauto.api.BitautoSuvSuvSearchByFunctionApi;
import cn.callalin.bitauto.api.BitautoSuvSuvSearchByLevelApi;
import cn.callalin.bitauto.data.SerialEntity;

import com.solvino.qichebaojia.lib.app.bitautobase.api.CursorModel;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;

/**
 * SUV 选车：serials by function or by size level within a price range (万, 0 for no bound), a page
 * from the cursor on (0 for the first page).
 */
public class SuvDataService extends BitautoDataService {

    public void loadCarByFunction(final int cursor, final int function, final int minPrice, final int maxPrice,
                                  DataServiceCallback<CursorModel<SerialEntity>> callback) {
        // The api object is created and filled inside loadData, so nothing is requested until load
        // runs the loader; the parameters are final because the anonymous loader captures them.
        load(new BitautoDataLoader<CursorModel<SerialEntity>>() {
            @Override
            public CursorModel<SerialEntity> loadData() throws Exception {
                BitautoSuvSuvSearchByFunctionApi api = new BitautoSuvSuvSearchByFunctionApi();
                api.setCursor(cursor);
                api.setFunction(function);
                api.setMinPrice(minPrice);
                api.setMaxPrice(maxPrice);
                return api.request();
            }
        }, callback);
    }

    public void loadCarByLeven(final int cursor, final String level, final int minPrice, final int maxPrice,
                               DataServiceCallback<CursorModel<SerialEntity>> callback) {
        load(new BitautoDataLoader<CursorModel<SerialEntity>>() {
            @Override
            public CursorModel<SerialEntity> loadData() throws Exception {
                BitautoSuvSuvSearchByLevelApi api = new BitautoSuvSuvSearchByLevelApi();
                api.setCursor(cursor);
                api.setLevel(level);
                // minPrice is passed to the level API through setMixPrice.
                api.setMixPrice(minPrice);
                api.setMaxPrice(maxPrice);
                return api.request();
            }
        }, callback);
    }
}
