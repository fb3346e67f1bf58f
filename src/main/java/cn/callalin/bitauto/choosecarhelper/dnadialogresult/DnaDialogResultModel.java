/*
 * Holds the one piece of state the dialog's result face renders: a list of serials that the view
 * reads through the getter.
 */
package cn.callalin.bitauto.choosecarhelper.dnadialogresult;

import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * What the DNA dialog's result face shows: the serials recommended for the saved profile (none
 * while they load).
 */
public class DnaDialogResultModel {
    /**
     * Starts null, and the setter stores the caller's list itself, so both sides share one list.
     */
    private List<SerialEntity> recommendSerials;

    public List<SerialEntity> getRecommendSerials() {
        return recommendSerials;
    }

    public void setRecommendSerials(List<SerialEntity> recommendSerials) {
        this.recommendSerials = recommendSerials;
    }
}
