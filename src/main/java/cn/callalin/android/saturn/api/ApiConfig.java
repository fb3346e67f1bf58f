/*
 * Holds one static, process-wide override for the token that community requests send.
 */
package cn.callalin.android.saturn.api;

/**
 * Settings of the community API. AUTH_TOKEN, when set (debug page), is sent instead of the logged-in
 * user's token.
 */
public class ApiConfig {
    public static String AUTH_TOKEN = "";
}
