/*
 * Holds the data that SerialCoverPresenter.bind reads: a serial entity given at construction and
 * an optional car entity set afterwards.
 */
package cn.callalin.bitauto.carserial.serialcover;

import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class SerialCoverModel {
    private SerialEntity serialEntity;
    /**
     * Stays null unless setMcbdCarEntity is called, and the presenter then leaves this extra out
     * of the image-list intent.
     */
    private McbdCarEntity mcbdCarEntity;

    public SerialCoverModel(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }
}
