/*
 * Pairs the inquiry header with the optional dealer lists, as assembled by
 * ClueDataService.loadInquiryModel.
 */
package cn.callalin.bitauto.clue.model;

public class InquiryModel {

    private ClueHeaderModel clueHeaderModel;

    /**
     * Null when dealers were not requested, or when the dealer callback had not run when the model
     * was returned.
     */
    private ClueDealersModel clueDealersModel;

    public ClueHeaderModel getClueHeaderModel() {
        return clueHeaderModel;
    }

    public void setClueHeaderModel(ClueHeaderModel clueHeaderModel) {
        this.clueHeaderModel = clueHeaderModel;
    }

    public ClueDealersModel getClueDealersModel() {
        return clueDealersModel;
    }

    public void setClueDealersModel(ClueDealersModel clueDealersModel) {
        this.clueDealersModel = clueDealersModel;
    }
}
