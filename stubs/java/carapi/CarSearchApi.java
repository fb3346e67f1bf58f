/*
 * Stand-in for the used-car SDK's search of used cars (outside code no registry serves): it hands
 * on to the car prices module's used cars of a price range (万元 in the filter, 元 on the server;
 * the server gives at most three) in the current city, at most count of them.
 */
package carapi;

import apidata.ListResult;
import apidata.PageQuery;

import cn.callalin.bitauto.api.YcjcSamePriceCarListApi;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.drunkremind.android.model.CarFilter;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;

import java.util.ArrayList;
import java.util.List;

public class CarSearchApi {
    public ListResult<CarInfo> search(CarFilter filter, PageQuery pageQuery, String sort, int count) throws Exception {
        List<ErshouCheEntity> found = new YcjcSamePriceCarListApi(BitAutoAreaManager.getInstance().getCurrentCity().getId(),
                String.valueOf(filter.getMinPrice() * 10000), String.valueOf(filter.getMaxPrice() * 10000)).request();
        List<CarInfo> cars = new ArrayList<>();
        for (ErshouCheEntity entity : found) {
            if (cars.size() == count) {
                break;
            }
            CarInfo car = new CarInfo();
            car.carid = String.valueOf(entity.getId());
            car.title = entity.getSeriesName() + " " + entity.getModelName();
            cars.add(car);
        }
        return new ListResult<>(cars);
    }
}
