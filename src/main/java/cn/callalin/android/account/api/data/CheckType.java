/*
 * A two-valued flag that the SMS answer carries in CheckSmsResponse.checkType.
 */
package cn.callalin.android.account.api.data;

/**
 * Whether a login also checks the account (e.g. a bound phone number).
 */
public enum CheckType {
    TRUE,
    FALSE
}
