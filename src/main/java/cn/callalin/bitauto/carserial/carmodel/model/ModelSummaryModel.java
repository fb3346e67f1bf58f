/*
 * Holds the serial and model given at construction, which have no setters, and the used-car car,
 * which stays null until setMcbdModel is called once it is known.
 */
package cn.callalin.bitauto.carserial.carmodel.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * What the model page's summary header shows: the serial, the model and, when known, the car on
 * the used-car side.
 */
public class ModelSummaryModel {
    private SerialEntity serial;
    private CarEntity model;
    private McbdCarEntity mcbdModel;

    public ModelSummaryModel(SerialEntity serial, CarEntity model) {
        this.serial = serial;
        this.model = model;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public CarEntity getModel() {
        return model;
    }

    public McbdCarEntity getMcbdModel() {
        return mcbdModel;
    }

    public void setMcbdModel(McbdCarEntity mcbdModel) {
        this.mcbdModel = mcbdModel;
    }
}
