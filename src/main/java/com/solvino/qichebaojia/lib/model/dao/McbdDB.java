package com.solvino.qichebaojia.lib.model.dao;

import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 比价库的本地数据：the browsing history the car prices module keeps, read as the library's
 * serials and cars.
 */
public class McbdDB {
    private static final McbdDB INSTANCE = new McbdDB();

    public static McbdDB getInstance() {
        return INSTANCE;
    }

    /**
     * 浏览历史，最新的在前
     */
    public List<History> listHistory() {
        return BitAutoDB.getInstance().listHistory();
    }

    public void deleteAllHistory() {
        BitAutoDB.getInstance().deleteAllHistory();
    }

    /**
     * The serial a history row is about; null when it names none.
     */
    public SerialEntity History2SerialEntity(History history) {
        if (history == null || history.getSerialId() <= 0) {
            return null;
        }
        SerialEntity serial = new SerialEntity(history.getSerialId(), history.getSerialName());
        serial.setLogoUrl(history.getLogo());
        serial.setImageUrl(history.getLogo());
        return serial;
    }

    /**
     * The car a history row is about; null for a serial's row.
     */
    public CarEntity History2CarEntity(History history) {
        if (history == null || history.getCarId() <= 0) {
            return null;
        }
        CarEntity car = new CarEntity(history.getCarId(), history.getCarName());
        car.setSerialName(history.getSerialName());
        return car;
    }
}
