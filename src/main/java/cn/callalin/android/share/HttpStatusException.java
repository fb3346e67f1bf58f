/*
 * A checked exception that carries the server's non-200 status code with the message.
 */
package cn.callalin.android.share;

/**
 * The weibo server answered with a status other than 200.
 */
final class HttpStatusException extends Exception {
    final int statusCode;

    HttpStatusException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
