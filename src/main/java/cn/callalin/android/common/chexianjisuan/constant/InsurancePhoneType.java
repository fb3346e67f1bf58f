/*
 * Each constant carries a fixed string key that getValue returns. The constant names and the key
 * strings differ, so any lookup by key must pass getValue(), not name().
 */
package cn.callalin.android.common.chexianjisuan.constant;

/** The service lines of the insurance calculator, by the name their numbers are kept under. */
public enum InsurancePhoneType {
    OVER_ONE_HUNDRED_MM_PHONE("chexian_over_one_hundred"),
    PINGAN_BAO_JIA_PHONE("chexian_pingan"),
    YANGGUANG_BAO_JIA_PHONE("chexian_yangguang"),
    DADI_CHE_XIAN_PHONE("chexian_dadi"),
    TAIPING_BAO_JIA_PHONE("chexian_taiping");

    private final String value;

    InsurancePhoneType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
