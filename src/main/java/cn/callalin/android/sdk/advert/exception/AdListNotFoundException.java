/*
 * Unchecked and with a fixed message, so it can be thrown from code that declares no exceptions.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * No ad item is left to show: the server or cache gave none, or all were filtered out.
 */
public class AdListNotFoundException extends RuntimeException {

    public AdListNotFoundException() {
        super("Ad list not found");
    }
}
