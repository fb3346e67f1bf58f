/*
 * A checked exception with a message only, no cause.
 */
package cn.callalin.android.sdk.advert.exception;

/**
 * An ad image could not be loaded or has no size.
 */
public class ImageLoadFailException extends Exception {

    public ImageLoadFailException(String message) {
        super(message);
    }
}
