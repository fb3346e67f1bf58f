/*
 * Sent to the server by its constant name, so renaming a constant changes what is sent.
 */
package cn.callalin.android.account.api.data;

/**
 * A user's gender as the account server and the sign-in platforms name it.
 */
public enum Gender {
    Male,
    Female,
    Unknown
}
