/*
 * Holds everything the model page needs, filled field by field by ModelDataService.loadModelModel
 * and read back through plain getters and setters; no field has a default, so any part not loaded
 * stays null.
 */
package cn.callalin.bitauto.carserial.carmodel.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class ModelModel {
    /**
     * The car model itself, set from the cartype of the serial-model entity.
     */
    private CarEntity model;
    /**
     * Serial of this model; when it is null, the fields from mcbdModel down are never set by
     * loadModelModel.
     */
    private SerialEntity serial;
    /**
     * Local dealers, an optional marker entry, then nearby dealers, in the order loadDealerData
     * builds them.
     */
    private List<DealerEntity> dealers;
    private McbdCarEntity mcbdModel;
    private List<SerialEntity> competeSerialList;
    private List<ErshouCheEntity> samePriceErshoucheList;
    /**
     * A single result entity, unlike the same-price list above, taken from the same-series
     * used-car request.
     */
    private ErshoucheResultEntity sameSeriesErshouche;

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

    public List<DealerEntity> getDealers() {
        return dealers;
    }

    public void setDealers(List<DealerEntity> dealers) {
        this.dealers = dealers;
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
