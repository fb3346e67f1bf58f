/*
 * A mutable result bean that a violation query hands to the page. It holds which car and city the
 * result is for, the outcome flags, what extra UI to show and the records. Every field starts at
 * Java's default, so a fresh instance means not successful, not final, DIALOG_NONE, UI_RESULT and
 * no toast, with an empty record list. The dialog and UI codes are the int constants at the top,
 * and both defaults match a constant whose value is 0.
 */
package cn.callalin.calmetec.weizhang.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

/**
 * What a violation query gave the page: the car's records, whether the query is over (final step)
 * and succeeded, and what the page shows besides: a dialog (the 122 login) or a toast in a colour.
 */
public class WeiZhangQueryModel {
    /** No dialog. */
    public static final int DIALOG_NONE = 0;
    /** The city shows the car's violations only to a 122 account: the 122 login dialog. */
    public static final int DIALOG_LOGIN_122 = 1;
    /** The records are shown. */
    public static final int UI_RESULT = 0;
    /** The query failed: the page shows the toast only. */
    public static final int UI_ERROR = -10;

    private String carNo;
    private String carType;
    private String cityCode;
    private boolean success;
    private boolean finalStep;
    /**
     * Holds one of the DIALOG_ constants; its default of 0 is DIALOG_NONE.
     */
    private int dialogType;
    /**
     * Holds one of the UI_ constants. Its default of 0 is UI_RESULT, so a model that reports a
     * failure must set UI_ERROR itself.
     */
    private int uiType;
    private String toastText;
    /**
     * Held as the text it was given; nothing here parses it.
     */
    private String toastColor;
    private String queryUuid;
    private Date updateTime;
    /**
     * Starts as an empty list rather than null, but setRecords can still store null.
     */
    private List<WeizhangRecordEntity> records = new ArrayList<>();

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFinalStep() {
        return finalStep;
    }

    public void setFinalStep(boolean finalStep) {
        this.finalStep = finalStep;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getToastText() {
        return toastText;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

    public String getToastColor() {
        return toastColor;
    }

    public void setToastColor(String toastColor) {
        this.toastColor = toastColor;
    }

    public String getQueryUuid() {
        return queryUuid;
    }

    public void setQueryUuid(String queryUuid) {
        this.queryUuid = queryUuid;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public List<WeizhangRecordEntity> getRecords() {
        return records;
    }

    public void setRecords(List<WeizhangRecordEntity> records) {
        // The given list is kept, not copied.
        this.records = records;
    }
}
