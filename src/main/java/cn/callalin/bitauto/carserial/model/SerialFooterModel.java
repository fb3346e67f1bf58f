/*
 * Plain holder for a series, its relation entity, competing series and two used-car results. It
 * has the same fields as SerialModel except the grouped car-type list. Each setter stores the
 * given reference as is, and nothing is checked.
 */
package cn.callalin.bitauto.carserial.model;

import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class SerialFooterModel {

    private SerialEntity serial;
    /**
     * Relation entity whose series and car ids decide whether the guide entry can be shown.
     */
    private McbdCarEntity mcbdModel;
    private List<SerialEntity> competeSerialList;
    /**
     * Used cars in the same price range as the series.
     */
    private List<ErshouCheEntity> samePriceErshoucheList;
    /**
     * Used-car result for the same series and brand.
     */
    private ErshoucheResultEntity sameSeriesErshouche;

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

    public List<SerialEntity> getCompeteSerialList() {
        return competeSerialList;
    }

    public void setCompeteSerialList(List<SerialEntity> competeSerialList) {
        this.competeSerialList = competeSerialList;
    }

    public List<ErshouCheEntity> getSamePriceErshoucheList() {
        return samePriceErshoucheList;
    }

    public void setSamePriceErshoucheList(List<ErshouCheEntity> samePriceErshoucheList) {
        this.samePriceErshoucheList = samePriceErshoucheList;
    }

    public ErshoucheResultEntity getSameSeriesErshouche() {
        return sameSeriesErshouche;
    }

    public void setSameSeriesErshouche(ErshoucheResultEntity sameSeriesErshouche) {
        this.sameSeriesErshouche = sameSeriesErshouche;
    }
}
