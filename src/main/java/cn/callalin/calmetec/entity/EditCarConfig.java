/*
 * Plain flags and text as received. Only agreementChecked has a getter; the rest are read as
 * public fields, and every flag is false when not set.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * The service config of a car or licence form: whether the violation reminder section shows
 * (display), whether it starts checked (check) and its text (txt), whether the user's phone is
 * known already (hasPhone), and whether the user agreement starts agreed.
 */
public class EditCarConfig implements Serializable {
    public boolean display;
    public boolean check;
    public String txt;
    public boolean hasPhone;
    public boolean agreementChecked;

    public boolean isAgreementChecked() {
        return agreementChecked;
    }
}
