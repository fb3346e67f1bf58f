/*
 * Plain holder that CarVerifyManager.loadCarVerifyData fills and hands to its callback, pairing
 * the fetched verifications with the saved cars not yet sent.
 */
package cn.callalin.xiaomi.android.wz.carverify.model;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * The verification screen's data: the user's cars sent for verification, and the saved cars not
 * sent yet.
 */
public class CarVerifyHomeModel {

    /**
     * Both lists start empty, so the getters return non-null unless a setter is given null;
     * setters keep the list given, without copying.
     */
    private List<CarVerifyResponseModel> verifiedCars = new ArrayList<CarVerifyResponseModel>();
    private List<VehicleEntity> cars = new ArrayList<VehicleEntity>();

    public List<CarVerifyResponseModel> getVerifiedCars() {
        return verifiedCars;
    }

    public void setVerifiedCars(List<CarVerifyResponseModel> verifiedCars) {
        this.verifiedCars = verifiedCars;
    }

    public List<VehicleEntity> getCars() {
        return cars;
    }

    public void setCars(List<VehicleEntity> cars) {
        this.cars = cars;
    }
}
