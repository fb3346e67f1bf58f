/*
 * Mutable holder for the serial summary. The serial is set at construction and can be swapped, and
 * the used-car car stays null until setMcbdModel is called.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * What the serial page's summary header shows: the serial and, when known, its car on the
 * used-car side.
 */
public class SerialSummaryModel {
    private SerialEntity serial;
    private McbdCarEntity mcbdModel;

    public SerialSummaryModel(SerialEntity serial) {
        this.serial = serial;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public McbdCarEntity getMcbdModel() {
        return mcbdModel;
    }

    public void setMcbdModel(McbdCarEntity mcbdModel) {
        this.mcbdModel = mcbdModel;
    }
}
