/*
 * Carries what the car-selection presenter renders: the chosen series and optional model, whether
 * the user may change the choice, and whether a price is shown.
 */
package com.solvino.qichebaojia.lib.app.clue.model;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

public class ClueSelectCarModel {
    private SerialEntity serial;
    private CarEntity model;
    /**
     * Change is allowed by default, while showPrice starts false, so no price appears unless it is
     * enabled.
     */
    private boolean allowChange = true;
    private boolean showPrice;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public boolean isAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allowChange) {
        this.allowChange = allowChange;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }
}
