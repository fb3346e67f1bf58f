/*
 * Mutable holder that the bottom bar reads. The serial comes with the constructor, while the model
 * and the used-car car start null and are set through setters when known. Every field can be
 * replaced, so readers should fetch current values rather than keep them.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * What the bottom bar of the serial and model pages acts on: the serial, one of its models
 * (null when the serial has none) and, when known, the car on the used-car side.
 */
public class SerialBottomBarModel {
    private SerialEntity serial;
    private CarEntity model;
    private McbdCarEntity mcbdModel;

    public SerialBottomBarModel(SerialEntity serial) {
        this.serial = serial;
    }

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

    public McbdCarEntity getMcbdModel() {
        return mcbdModel;
    }

    public void setMcbdModel(McbdCarEntity mcbdModel) {
        this.mcbdModel = mcbdModel;
    }
}
