/*
 * Converts vehicle entities to CarModel and pushes the serial ids of the saved vehicles to
 * MaicheManager. syncSerialIds reads the vehicle list from ProvinceManager. It keeps only
 * non-empty ids that SerialIdUtils accepts and passes them on. runSerialSyncAsync runs the same
 * sync through SerialSyncRunnable on CallalinConfig's executor.
 */
package app.util2;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import app.calmetec.util.SerialIdUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.sdk.model.CarModel;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

import com.solvino.qichebaojia.lib.api.MaicheManager;

import java.util.ArrayList;
import java.util.List;

import app.calmetec.province.ProvinceManager;

public class CarSerialHelper {
    public static CarModel toCarModel(VehicleEntity entity) {
        CarModel carModel = new CarModel();
        // Copies five fields. The car logo becomes the image URL, and everything else on CarModel
        // keeps its default.
        carModel.setCarNo(entity.getCarno());
        carModel.setCarName(entity.getCarName());
        carModel.setBrandId(entity.getBrandId());
        carModel.setCarImageUrl(entity.getCarLogo());
        carModel.setSerialsId(entity.getSerialId());
        return carModel;
    }

    public static void setSerialIds(List<String> serialIds) {
        MaicheManager.setCallalinSerials(serialIds);
    }

    // 同步SerialsId
    public static void syncSerialIds() {
        // 获取车辆列表
        List<VehicleEntity> vehicleEntities = ProvinceManager.getInstance().getVehicleList();
        // With an empty vehicle list it returns before setSerialIds, so MaicheManager is not
        // updated at all.
        if (CollectionUtils.isEmpty(vehicleEntities)) {
            return;
        }

        // 设置SerialsId到函数库
        List<String> serialIds = new ArrayList<>();
        for (VehicleEntity vehicleEntity : vehicleEntities) {
            // Duplicates are not removed, so two vehicles sharing a serial id add it twice. An
            // invalid id drops only that vehicle.
            if (StringUtils.isNotEmpty(vehicleEntity.getSerialId()) &&
                    SerialIdUtils.isValid(vehicleEntity.getSerialId())) {
                serialIds.add(vehicleEntity.getSerialId());
            }
        }
        setSerialIds(serialIds);
    }

    // 异步更新一把
    public static void runSerialSyncAsync() {
        CallalinConfig.execute(new SerialSyncRunnable());
    }
}
