/*
 * Holds everything loadSerialModel collects for one series, and each field is set by a plain
 * setter with no checks. The series entity and the grouped, competing and relation results are
 * always set, though each may be whatever its request returned. The two used-car fields can stay
 * null when no series entity came back or their own request failed.
 */
package cn.callalin.bitauto.carserial.model;

import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class SerialModel {

    /**
     * Set from either the series-by-id request or the Cheyouquan request, depending on isMcId.
     */
    private SerialEntity serial;
    /**
     * Fetched with the resolved series id, so it matches the loaded series.
     */
    private GroupedCarTypeListResultEntity groupedCarTypeListResultEntity;
    /**
     * Result of the relation request for the series id.
     */
    private McbdCarEntity mcbdModel;
    private List<SerialEntity> competeSerialList;
    /**
     * Stays null if the series entity was null or the same-price request threw.
     */
    private List<ErshouCheEntity> samePriceErshoucheList;
    /**
     * Stays null under the same conditions as the same-price list.
     */
    private ErshoucheResultEntity sameSeriesErshouche;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public GroupedCarTypeListResultEntity getGroupedCarTypeListResultEntity() {
        return groupedCarTypeListResultEntity;
    }

    public void setGroupedCarTypeListResultEntity(GroupedCarTypeListResultEntity groupedCarTypeListResultEntity) {
        this.groupedCarTypeListResultEntity = groupedCarTypeListResultEntity;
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
