/*
 * Each constant carries the string sent to the server, so requests use getValue(), not name().
 */
package cn.callalin.android.account;

/**
 * The third-party account a phone is bound to, with the name the server knows it by.
 */
public enum AccountType {
    QZone("qq-space"),
    Wechat("weixin");

    private final String value;

    AccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
